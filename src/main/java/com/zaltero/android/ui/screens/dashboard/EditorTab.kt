/*
 * Lists the editor's four tabs, each pairing a display title with an icon name string.
 */
package com.zaltero.android.ui.screens.dashboard

enum class EditorTab(val title: String, val icon: String) {
    ITEMS("Items", "square.grid.2x2.fill"),
    SHOP("Shop", "bag.fill"),
    PASS("Pass", "star.fill"),
    TROPHIES("Trophies", "trophy.fill")
}
