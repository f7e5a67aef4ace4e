/*
 * Defines the error type for authentication failures, with shared messages for not signed in, bad
 * credentials, network and unknown failures.
 */
package com.zaltero.android.backend

class AuthError(message: String) : Exception(message) {
    /**
     * Each getter builds a new AuthError on every access.
     */
    companion object {
        val notAuthenticated: AuthError get() = AuthError("Not authenticated. Please sign in.")
        val invalidCredential: AuthError get() = AuthError("Invalid sign in credential")
        val networkError: AuthError get() = AuthError("Network error. Please try again.")
        val unknown: AuthError get() = AuthError("An unknown error occurred")
    }
}
