/*
 * Hides a shown item popup after two seconds; an already hidden one returns immediately.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun MutableState<Boolean>.hideItemPopupAfterDelay() {
    if (!value) return
    delay(2_000)
    value = false
}
