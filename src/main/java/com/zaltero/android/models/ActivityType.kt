/*
 * Enumerates the kinds of feed activity. Each entry carries the wire string that kotlinx
 * serialization uses through SerialName and that from() looks up, plus a display emoji.
 */
package com.zaltero.android.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ──────────────────────────────────────────
// ACTIVITY FEED MODELS
// ──────────────────────────────────────────

@Serializable
enum class ActivityType(val rawValue: String) {
    /**
     * Each SerialName equals its rawValue, so serialized JSON and from() accept the same strings.
     * Keep the two in step when adding entries.
     */
    @SerialName("steps_milestone") STEPS_MILESTONE("steps_milestone"),
    @SerialName("streak_milestone") STREAK_MILESTONE("streak_milestone"),
    @SerialName("goal_complete") GOAL_COMPLETE("goal_complete"),
    @SerialName("level_up") LEVEL_UP("level_up"),
    @SerialName("achievement") ACHIEVEMENT("achievement"),
    @SerialName("challenge_won") CHALLENGE_WON("challenge_won"),
    @SerialName("challenge_started") CHALLENGE_STARTED("challenge_started");

    /**
     * Computed on each access. The exhaustive when means a new entry must be given an icon before
     * the code compiles.
     */
    val icon: String
        get() = when (this) {
            STEPS_MILESTONE -> "👟"
            STREAK_MILESTONE -> "🔥"
            GOAL_COMPLETE -> "✅"
            LEVEL_UP -> "🎮"
            ACHIEVEMENT -> "🏆"
            CHALLENGE_WON -> "🥇"
            CHALLENGE_STARTED -> "⚔️"
        }

    companion object {
        /**
         * Linear search over entries that returns null instead of throwing for an unknown string.
         * The match is case-sensitive, so from("level_up") gives LEVEL_UP but from("Level_Up")
         * gives null.
         */
        fun from(raw: String): ActivityType? = entries.find { it.rawValue == raw }
    }
}
