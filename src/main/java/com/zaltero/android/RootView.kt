package com.zaltero.android

import androidx.compose.runtime.Composable
import com.zaltero.android.ui.ZalteRoApp

/** The whole app: ZalteRoApp's bootstrap and theme around its navigation host and tab view. */
@Composable
fun RootView() {
    ZalteRoApp()
}

/** The root every screen is composed in; the app's strings come from its resources as they stand. */
@Composable
fun LocalizedRoot(content: @Composable () -> Unit) {
    content()
}

/** Whether [screen] draws its own chrome over the app's; no screen of the app does. */
fun appScreenIgnoresAppChrome(screen: String?): Boolean = false
