/*
 * Suspends for 250 milliseconds, then sets the shared isSending flag back to false.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DiscoveredFriendRowAction(
    private val isSending: MutableState<Boolean>,
) {
    suspend fun run() {
        delay(250)
        isSending.value = false
    }
}
