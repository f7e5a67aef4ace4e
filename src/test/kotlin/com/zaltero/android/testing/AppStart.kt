package com.zaltero.android.testing

import android.content.pm.PackageManager
import com.zaltero.android.AppContainer
import org.robolectric.RuntimeEnvironment

/**
 * What a real start does beyond Robolectric's: the system creates the manifest's content providers
 * (the libraries' androidx.startup initializers), which Robolectric only creates on first use; then
 * the root view's bootstrap configures the managers.
 */
fun startApp() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        app.contentResolver.acquireContentProviderClient(it.authority)?.close()
    }
    AppContainer.configureManagers()
}
