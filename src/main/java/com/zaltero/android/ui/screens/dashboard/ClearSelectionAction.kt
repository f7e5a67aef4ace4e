package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Any tap on this surface clears the selection, and the tap position is ignored. Listening lasts
 * until the pointer input scope is cancelled.
 */
private class ClearSelectionAction(private val selectedId: MutableState<String?>) {
    companion object {
        private fun clearSelection(
            selectedId: MutableState<String?>,
            it: Offset,
        ) {
            selectedId.value = null
        }
    }

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { clearSelection(selectedId, it) })
    }
}
