/*
 * Exception type carrying user-facing messages, with named shortcuts for each competition failure
 * case.
 */
package com.zaltero.android.backend

class CompetitionError(message: String) : Exception(message) {
    /**
     * Each shortcut is a getter, so every access constructs a new exception rather than sharing
     * one instance.
     */
    companion object {
        val notAuthenticated get() = CompetitionError("You must be signed in to compete")
        val alreadyFriends get() = CompetitionError("You're already friends with this user")
        val challengeExists get() = CompetitionError("You already have an active challenge with this user")
        val userNotFound get() = CompetitionError("User not found")
        val notWinner get() = CompetitionError("Only the winner can claim the prize")
        val invalidDate get() = CompetitionError("Invalid date calculation")
    }
}
