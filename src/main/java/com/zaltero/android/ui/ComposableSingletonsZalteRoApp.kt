/*
 * Exposes MainTabView as a parameterless composable for the app's tab content.
 */
package com.zaltero.android.ui

import androidx.compose.runtime.Composable

@Composable
fun mainTabContent() {
    MainTabView()
}
