/*
 * Models one serializable challenge between two users, with scores, a status and a UTC time
 * window, plus values derived from them. isActive and daysRemaining read the clock on every
 * access, so their results change while the object itself does not.
 */
package com.zaltero.android.models

import com.zaltero.android.services.Cal
import kotlin.math.max
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Challenge(
    val id: String,
    val challengerId: String,
    val challengedId: String,
    /** Start of challenge in epoch-millis UTC. */
    val startDate: Long,
    /** End of challenge in epoch-millis UTC. */
    val endDate: Long,
    val challengerScore: Int,
    val challengedScore: Int,
    val status: ChallengeStatus,

    var challengerProfile: UserProfile? = null,
    var challengedProfile: UserProfile? = null
) {
    @Serializable
    enum class ChallengeStatus(val rawValue: String) {
        @SerialName("pending") PENDING("pending"),
        @SerialName("active") ACTIVE("active"),
        @SerialName("completed") COMPLETED("completed"),
        @SerialName("declined") DECLINED("declined");

        companion object {
            /**
             * Matching is exact and case-sensitive, and any string that matches no rawValue gives
             * null.
             */
            fun from(raw: String): ChallengeStatus? = entries.firstOrNull { it.rawValue == raw }
        }
    }

    /**
     * This is false once the clock reaches endDate, even while status stays ACTIVE.
     */
    val isActive: Boolean
        get() = status == ChallengeStatus.ACTIVE && System.currentTimeMillis() < endDate

    /** Whole days remaining, clamped at 0. */
    val daysRemaining: Int
        get() = max(Cal.daysBetween(System.currentTimeMillis(), endDate).toInt(), 0)

    val duration: String
        get() = "${Cal.daysBetween(startDate, endDate)} days"

    val winnerId: String?
        get() {
            if (status != ChallengeStatus.COMPLETED) return null
            // A tie, such as 3 to 3, gives null, just as an unfinished challenge does.
            return when {
                challengerScore > challengedScore -> challengerId
                challengedScore > challengerScore -> challengedId
                else -> null
            }
        }
}
