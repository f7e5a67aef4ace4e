/*
 * Enumerates five tab identifiers; their ordinals follow declaration order.
 */
package com.zaltero.android.ui

enum class Tab {
    DASHBOARD, SOCIAL, SCAN, NUTRITION, CALM
}
