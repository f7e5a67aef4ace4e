/*
 * Opens the app's private "zaltero_defaults" preferences file, both as a Context extension and as
 * a plain function for Java callers.
 */
package com.zaltero.android.services

import android.content.Context
import android.content.SharedPreferences

fun Context.standardDefaults(): SharedPreferences =
    getSharedPreferences("zaltero_defaults", Context.MODE_PRIVATE)

/**
 * Without this name, the extension and this function would both compile to the same JVM signature
 * and clash.
 */
@JvmName("standardDefaultsOf")
fun standardDefaults(context: Context): SharedPreferences = context.standardDefaults()
