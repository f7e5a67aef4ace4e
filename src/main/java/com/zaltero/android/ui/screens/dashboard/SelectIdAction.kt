package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * A tap makes this id the selected one and replaces any earlier selection. The tap position is
 * ignored.
 */
private class SelectIdAction(
    private val id: String,
    private val selectedId: MutableState<String?>,
) {
    companion object {
        private fun selectId(
            id: String,
            selectedId: MutableState<String?>,
            it: Offset,
        ) {
            selectedId.value = id
        }
    }

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { selectId(id, selectedId, it) })
    }
}
