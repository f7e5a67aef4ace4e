/*
 * Starts the app under Robolectric as a device would. createProviders forces every content
 * provider in the manifest into existence. Then either the managers are configured directly
 * (startApp) or the launcher activity is built and resumed (launchApp). Providers always come
 * first, because the managers and activity may depend on what their initializers set up.
 */
package com.zaltero.android.testing

import android.app.Activity
import android.content.pm.PackageManager
import com.zaltero.android.AppContainer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.supabase.SupabaseStandIn

/**
 * What a real start does beyond Robolectric's: the system creates the manifest's content providers
 * (the libraries' androidx.startup initializers), which Robolectric only creates on first use; then
 * the root view's bootstrap configures the managers.
 */
fun startApp() {
    createProviders()
    AppContainer.configureManagers()
}

private fun createProviders() {
    val app = RuntimeEnvironment.getApplication()
    // The system names the app's process after its package (WorkManager runs work only there).
    app.applicationInfo.processName = app.packageName
    // Acquiring and closing a client for each authority makes Robolectric create that provider
    // now; providers is null when the manifest declares none, and then nothing runs.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        app.contentResolver.acquireContentProviderClient(it.authority)?.close()
    }
}

/**
 * Starts the app as a launcher does, on the Supabase stand-in: the content providers, then the
 * activity the manifest gives the launcher intent, created, started and resumed with that intent.
 * Its root view bootstraps the managers.
 */
fun launchApp(): ActivityController<out Activity> {
    SupabaseStandIn.start()
    createProviders()
    val app = RuntimeEnvironment.getApplication()
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // The activity class is resolved by name from the launch intent's component, so no
    // compile-time reference to it is needed.
    val activity = Class.forName(launcher.component!!.className).asSubclass(Activity::class.java)
    // setup drives the activity through create, start, postCreate, resume and visible, passing the
    // launch intent.
    return Robolectric.buildActivity(activity, launcher).setup()
}
