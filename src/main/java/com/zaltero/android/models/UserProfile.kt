/*
 * Holds a serializable user profile with mutable stats, plus getters that derive display values
 * from it: avatar colour and initials, the @ handle, join-date text and remaining name changes.
 * Each getter recomputes from the current fields on every access, so edits to username or
 * displayName show up at once.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.DateFormatters
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.abs

@Serializable
data class UserProfile(
    val id: String,
    var username: String,
    var displayName: String? = null,
    var avatarUrl: String? = null,
    var bio: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    var isCompeting: Boolean = true,
    var privacyLevel: PrivacyLevel = PrivacyLevel.EVERYONE,
    var totalScore: Int = 0,
    var monthlyScore: Int = 0,
    var currentRank: Int? = null,
    var bestRank: Int? = null,
    var competitionsWon: Int = 0,
    var friendCount: Int = 0,
    var nameChangeCount: Int = 0,
    var profileSkinId: String? = null
) {
    @Serializable
    enum class PrivacyLevel(val rawValue: String) {
        /**
         * Each SerialName matches its rawValue, so the serialized form and the form read by from
         * agree.
         */
        @SerialName("everyone") EVERYONE("everyone"),
        @SerialName("friends") FRIENDS_ONLY("friends"),
        @SerialName("hidden") HIDDEN("hidden");

        val displayName: String
            get() = when (this) {
                EVERYONE -> "Everyone"
                FRIENDS_ONLY -> "Friends Only"
                HIDDEN -> "Hidden"
            }

        val icon: String
            get() = when (this) {
                EVERYONE -> "globe"
                FRIENDS_ONLY -> "person.2.fill"
                HIDDEN -> "eye.slash.fill"
            }

        companion object {
            /**
             * Returns null for null or unmatched input rather than falling back to a default.
             */
            fun from(raw: String?): PrivacyLevel? = entries.find { it.rawValue == raw }
        }
    }

    // Derives a stable hue from the username
    val avatarColor: Color get() {
        // Gives a value from 0 to 359 for the same username on every call. The divide and multiply
        // cancel, so hash 120 becomes a hue of 120 degrees.
        val hash = abs(username.hashCode()) % 360
        val hue = hash.toFloat() / 360f
        return Color.hsv(hue * 360f, 0.6f, 0.8f)
    }

    val avatarInitials: String get() {
        val name = displayName ?: username
        // Filtering drops the empty pieces left by repeated spaces.
        val words = name.split(" ").filter { it.isNotEmpty() }
        // "Ada Lovelace" gives "AL", while the single word "ada" gives "AD".
        return if (words.size >= 2) {
            (words[0].take(1) + words[1].take(1)).uppercase()
        } else {
            name.take(2).uppercase()
        }
    }

    val displayUsername: String get() = "@$username"

    val memberSince: String get() {
        return "Member since ${DateFormatters.monthYearShort(createdAt)}"
    }

    /**
     * Clamped at zero: a count of 2 leaves 3, and a count of 7 leaves 0.
     */
    val remainingNameChanges: Int get() = maxOf(0, MAX_NAME_CHANGES - nameChangeCount)

    companion object {
        const val MAX_NAME_CHANGES = 5
    }
}
