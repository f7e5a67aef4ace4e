package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zaltero.android.managers.ReefInventoryManager

/**
 * Starting a drag selects the item, so dragging an unselected item also selects it.
 */
private class MoveSelectedAction(
    private val id: String,
    private val selectedId: MutableState<String?>,
    private val reefItems: ReefInventoryManager,
    private val w: Float,
    private val density: Float,
    private val depthRangePx: Float,
) {
    companion object {
        private fun selectId(
            id: String,
            selectedId: MutableState<String?>,
            it: Offset,
        ) {
            selectedId.value = id
        }

        private fun commitMoveOnRelease(reefItems: ReefInventoryManager) {
            reefItems.commitMove()
        }

        private fun commitMoveOnDrop(reefItems: ReefInventoryManager) {
            reefItems.commitMove()
        }

        private fun moveItemTo(
            id: String,
            reefItems: ReefInventoryManager,
            w: Float,
            density: Float,
            depthRangePx: Float,
            drag: PointerInputChange,
            offset: Offset,
        ) {
            // Consumed so enclosing gestures do not also act on this drag.
            drag.consume()
            // Stops if the placement was removed during the drag.
            val current = reefItems.placements.firstOrNull { it.instanceId == id } ?: return
            // Horizontal drag is scaled to the canvas width, vertical drag to the depth range.
            val dx = offset.x / (w * density)
            val dy = offset.y / depthRangePx
            // Each event adds its own delta. With w 300 and density 2, a 60 px drag moves x by
            // 0.1; with depthRangePx 400, a 40 px drag moves depth by 0.1.
            reefItems.move(id, current.x + dx, current.depth + dy)
        }
    }

    suspend operator fun invoke(scope: PointerInputScope) {
        // End and cancel both commit, so an interrupted drag keeps its last position.
        scope.detectDragGestures(
            onDragStart = { selectId(id, selectedId, it) },
            onDragEnd = { commitMoveOnDrop(reefItems) },
            onDragCancel = { commitMoveOnRelease(reefItems) },
        ) { drag, offset ->
            moveItemTo(id, reefItems, w, density, depthRangePx, drag, offset)
        }
    }
}
