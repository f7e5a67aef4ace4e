package com.zaltero.android.ui.theme

import q2.t0_2

// Default-argument call: only the color channels are given, the rest keep their defaults.
internal fun rgb(
    red: Double,
    green: Double,
    blue: Double,
): Long =
    t0_2.f(red.toFloat(), green.toFloat(), blue.toFloat(), 0f, 24)
