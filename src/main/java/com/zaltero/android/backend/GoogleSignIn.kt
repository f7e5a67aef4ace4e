/*
 * Gets a Google ID token through Credential Manager and passes it, with a raw nonce, to
 * AppContainer.supabase. The sign-in returns true only if supabase reports an authenticated
 * session afterwards. Each call makes a fresh nonce: its SHA-256 hex goes into the credential
 * option, and the raw value goes with the token. The launch pass asks only for already authorized
 * accounts. Other calls show the Sign in with Google option. Failures return false, and outside
 * launch a GetCredentialException also starts supabase.signInWithGoogle.
 */
package com.zaltero.android.backend

import android.app.Activity
import android.util.Log
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.zaltero.android.AppContainer
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Native Google sign-in via Credential Manager -> signInWithIdToken, nonce-bound.
 */
object GoogleSignIn {

    private const val TAG = "GoogleSignIn"

    /**
     * Fills 32 random bytes and formats each as two lowercase hex digits, giving a 64-character
     * string.
     */
    private fun randomNonce(): String =
        ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /**
     * Hashes the string's UTF-8 bytes and hex-encodes the 32-byte digest, so the result is also 64
     * characters.
     */
    private fun sha256(input: String): String =
        MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** Whether a native-capable Google web client ID is configured. */
    val isNativeConfigured: Boolean
        get() = "000000000000-placeholder.apps.googleusercontent.com".isNotBlank()

    /**
     * Starts a Google sign-in. [fromLaunch] is true for the automatic pass at
     * launch: it only offers authorized accounts and skips the OAuth fallback
     * when Credential Manager fails.
     *
     * Flow on success: native Credential Manager -> signInWithIdToken.
     */
    suspend fun signIn(activity: Activity, fromLaunch: Boolean = false): Boolean {
        val supabase = AppContainer.supabase

        if (!isNativeConfigured) {
            // Graceful degradation: no OAuth client configured yet.
            supabase.signInWithGoogle()
            return false
        }

        val rawNonce = randomNonce()
        val hashedNonce = sha256(rawNonce)
        // Used for user-started sign-in, and it carries only the hashed nonce.
        val signInOption = GetSignInWithGoogleOption
            .Builder("000000000000-placeholder.apps.googleusercontent.com")
            .setNonce(hashedNonce)
            .build()
        // Used for the launch pass: only previously authorized accounts are listed, and
        // auto-select lets a single match sign in without a picker.
        val authorizedOption = GetGoogleIdOption
            .Builder()
            .setFilterByAuthorizedAccounts(true)
            .setAutoSelectEnabled(true)
            .setServerClientId("000000000000-placeholder.apps.googleusercontent.com")
            .setNonce(hashedNonce)
            .build()

        val request = GetCredentialRequest
            .Builder()
            .addCredentialOption(if (fromLaunch) authorizedOption else signInOption)
            .build()

        val credentialManager = CredentialManager
            .create(activity)

    // NoCredentialException is caught before its parent GetCredentialException, so having no
    // account returns false without a log or fallback.
    val result = try {
        credentialManager.getCredential(context = activity, request = request)
    } catch (e: NoCredentialException) {
        null
    } catch (e: GetCredentialException) {
        Log.w(TAG, "Credential Manager sign-in failed (${e.type}): ${e.message}")
        if (fromLaunch) null else {
            // Real failure outside the launch pass: OAuth fallback.
            supabase.signInWithGoogle()
            null
        }
    }

    val response = result ?: return false

    val credential = response.credential
    if (credential is CustomCredential &&
        credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
    ) {
        // Parses the token out of the credential's data bundle.
        val googleIdToken = GoogleIdTokenCredential.createFrom(credential.data)
        supabase.signInWithGoogleIdToken(
            idToken = googleIdToken.idToken,
            rawNonce = rawNonce,
        )
        // The result comes from supabase state after the call, not from a value the call returns.
        return supabase.isAuthenticated
    }
    Log.w(TAG, "Unexpected credential type: ${credential.type}")
    return false
}
}
