/*
 * Builds the activity step by step so that ActivityBridge.attach runs after create but before
 * start. Activity result launchers must be registered before the activity is started, so attaching
 * after setup would be too late. Content is set next, then the activity is driven to resumed and
 * visible.
 */
package com.zaltero.android.testing

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.zaltero.android.ActivityBridge
import com.zaltero.android.ui.navigation.NavigationStack
import com.zaltero.android.ui.theme.ZalteRoTheme
import org.robolectric.Robolectric

/**
 * An activity as the app's own is wired: attached to [ActivityBridge] while it is created (so
 * permission prompts, pickers and purchases have their launchers), showing [screen] in the app's
 * theme on a navigation stack. [onDismiss] is what the screen's `dismiss()` reaches.
 */
fun hostScreen(onDismiss: () -> Unit = {}, screen: @Composable () -> Unit): ComponentActivity {
    val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
    ActivityBridge.attach(controller.get())
    controller.get().setContent { ZalteRoTheme { NavigationStack(onDismiss) { screen() } } }
    return controller.start().resume().visible().get()
}
