/*
 * Exception carrying a user-facing message, with preset errors for missing profiles, bad or taken
 * usernames, and an exhausted rename allowance.
 */
package com.zaltero.android.backend

class ProfileError(message: String) : Exception(message) {
    companion object {
        /**
         * Each access builds a new exception, so repeated reads return distinct objects.
         */
        val notFound: ProfileError
            get() = ProfileError("Profile not found")

        val invalidUsername: ProfileError
            get() = ProfileError("Invalid username format")

        val usernameTaken: ProfileError
            get() = ProfileError("This username is already taken")

        val nameChangeLimitReached: ProfileError
            get() = ProfileError("You've used all 5 name changes")
    }
}
