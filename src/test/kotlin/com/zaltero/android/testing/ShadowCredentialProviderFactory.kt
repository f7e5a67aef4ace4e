/*
 * Returning null from this shadow of the factory's getBestAvailableProvider is what leaves
 * Credential Manager with no provider.
 */
package com.zaltero.android.testing

import androidx.credentials.CredentialProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's Credential Manager service never answers, so sign-in would wait for good. This
 * shadow makes the device one without a credential provider: Credential Manager fails with
 * `GetCredentialProviderConfigurationException` and the app's own OAuth fallback runs.
 * Installed for every test (and the start) by `robolectric.properties`.
 */
@Implements(className = "androidx.credentials.CredentialProviderFactory")
class ShadowCredentialProviderFactory {
    /**
     * The parameter goes unused, but the signature must match the real method for Robolectric to
     * shadow it.
     */
    @Implementation
    fun getBestAvailableProvider(shouldFallbackToPreU: Boolean): CredentialProvider? = null
}
