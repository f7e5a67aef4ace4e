/*
 * Awaits the suspending onAdd callback, then sets the shared isSending flag back to false.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.runtime.MutableState

internal class SearchResultRowAction(
    private val onAdd: suspend () -> Unit,
    private val isSending: MutableState<Boolean>,
) {
    suspend fun run() {
        onAdd()
        isSending.value = false
    }
}
