/*
 * Shadows the companion of HealthConnectClient so that getSdkStatus always reports the SDK as
 * available and getOrCreate always returns the shared fake, whatever the context or package. Tests
 * reach the same object through ShadowHealthConnectClient.fake, as todayHealth does, so records
 * and overrides placed there are exactly what the app reads.
 */
package com.zaltero.android.testing

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.testing.FakeHealthConnectClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no Health Connect provider: this shadow of `HealthConnectClient`'s factory reports
 * the SDK as available and hands the app [fake] (all permissions granted), which tests fill.
 * Installed for every test by `robolectric.properties`.
 */
@Implements(className = "androidx.health.connect.client.HealthConnectClient\$Companion")
class ShadowHealthConnectClient {
    @Implementation
    fun getSdkStatus(context: Context, providerPackageName: String): Int = HealthConnectClient.SDK_AVAILABLE

    @Implementation
    fun getOrCreate(context: Context, providerPackageName: String): HealthConnectClient = fake

    /**
     * fake is a var, so a test can swap in its own client before the app first asks for one.
     */
    companion object {
        /** The client the app gets; a fresh sandbox (see [AppTestRunner]) starts with an empty one. */
        @JvmStatic
        var fake = FakeHealthConnectClient()
    }
}
