/*
 * States a pass cell can show: locked, claimable, claimed, or needing pro.
 */
package com.zaltero.android.ui.screens.dashboard

enum class PassCellState {
    LOCKED, CLAIMABLE, CLAIMED, NEEDS_PRO
}
