/*
 * Routes drag-and-drop events down a tree of DragDropDelegate nodes, where each node forwards to
 * at most one child at a time, held in childTarget. On every move, handleDragLocation keeps the
 * current child while the point stays inside it and otherwise searches the descendants. It sends
 * enter, location and exit calls so that a child sees location updates only between its enter and
 * its exit. The start, enter and drop handlers simply forward to the current child.
 */
package ui.drag

import android.view.DragEvent

import app.bridge.AdapterHolder

import geometry.HealthBuilderHelper

import modifier.ViewGroupBase

import compose.ui.node.DragDropTarget
import compose.ui.node.DragListener
import compose.ui.node.ViewUtils

import util.ObjectUtils

class DragDropDelegate :
  ViewGroupBase(),
  DragDropTarget,
  DragListener {

  var childTarget: DragDropDelegate? = null

  /**
   * Clearing the child on detach keeps later events from reaching a stale target.
   */
  override fun onDetach() {
    childTarget = null
  }

  fun handleDragStarted(d: AdapterHolder): Boolean {
    // Returns false when no child is set.
    return childTarget?.handleDragStarted(d) == true
  }

  fun handleDragEntered(d: AdapterHolder) {
    childTarget?.handleDragEntered(d)
  }

  fun handleDragExited(d: AdapterHolder) {
    childTarget?.handleDragExited(d)
    childTarget = null
  }

  fun handleDragLocation(d: AdapterHolder) {
    val oldChild = childTarget

    val newChild = oldChild
      ?.takeIf {
        // The cast throws ClassCastException if the holder does not carry a DragEvent.
        val event = d.event as DragEvent
        ObjectUtils.containsPosition(it, HealthBuilderHelper.offsetOf(event.x, event.y))
      }
      ?: findDelegateUnderOffset(d)

    if (newChild != null && oldChild == null) {
      newChild.handleDragEntered(d)
      newChild.handleDragLocation(d)
    }

    else if (newChild == null && oldChild != null) {
      oldChild.handleDragExited(d)
    }

    else if (newChild == oldChild) {
      newChild?.handleDragLocation(d)
    }

    else {
      // When the target changes, the new child is entered before the old one gets its exit.
      newChild?.handleDragEntered(d)
      newChild?.handleDragLocation(d)
      oldChild?.handleDragExited(d)
    }

    childTarget = newChild
  }

  fun handleDrop(d: AdapterHolder) {
    childTarget?.handleDrop(d)
  }

  override val traverseKey: Any
    get() = DragDropTraverseKey

  private fun findDelegateUnderOffset(
    d: AdapterHolder
  ): DragDropDelegate? {
    // A node that is not attached never searches its descendants.
    return if (!node.isAttached) {
      null
    } else {
      var found: DragDropTarget? = null

      // Looks for a descendant drag target under the event position
      ViewUtils.traverseDescendants(this) {
        if (it is DragDropDelegate) {
          val event = d.event as DragEvent
          if (ObjectUtils.containsPosition(it, HealthBuilderHelper.offsetOf(event.x, event.y))) {
            found = it
          }
        }
      }

      found as DragDropDelegate?
    }
  }

}
