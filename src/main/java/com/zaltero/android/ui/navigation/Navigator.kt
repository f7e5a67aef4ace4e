package com.zaltero.android.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Manages forward + back navigation as a stack of screens.
 *
 * When the stack is empty, pop() falls through to dismiss.
 */
class Navigator(
    private val onDismiss: (() -> Unit)?,
) {
    /** Pushed composable screens; the most recent one is `stack.last()`. */
    val stack = SnapshotStateList<@Composable () -> Unit>()

    /**
     * The pushed screen becomes stack.last(), so it is the one shown.
     */
    fun push(screen: @Composable () -> Unit) { stack.add(screen) }

    /** Pop one screen. Dismisses when the stack is empty. */
    fun pop() {
        // Removes only the top screen. On an empty stack the onDismiss callback runs, and with a
        // null onDismiss nothing happens.
        if (stack.isNotEmpty()) stack.removeAt(stack.lastIndex) else onDismiss?.invoke()
    }

    /** Dismiss regardless of stack depth. */
    fun dismiss() { onDismiss?.invoke() }

    /** True when there's at least one pushed screen. */
    val canPop: Boolean get() = stack.isNotEmpty()
}
