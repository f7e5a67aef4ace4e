/*
 * Holds one quest type's progress for one date key in a kotlinx-serializable record, deriving its
 * id and completion from the stored fields.
 */
package com.zaltero.android.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReefQuestProgress(
    val type: QuestType,
    val dateKey: String,
    var target: Int,
    var progress: Int,
    var completedAt: Long? = null,
    var updatedAt: Long,
    var rewardClaimedAt: Long? = null
) {
    /**
     * Example: date key "d1" with HYDRATE gives "d1-hydrate".
     */
    val id: String get() = "$dateKey-${type.rawValue}"
    /**
     * A target of zero or below counts as complete at once.
     */
    val isComplete: Boolean get() = progress >= target

    @Serializable
    enum class QuestType(val rawValue: String) {
        @SerialName("hydrate") HYDRATE("hydrate"),
        @SerialName("movement") MOVEMENT("movement"),
        @SerialName("nutrition") NUTRITION("nutrition"),
        @SerialName("recovery") RECOVERY("recovery"),
        @SerialName("mindfulness") MINDFULNESS("mindfulness"),
        @SerialName("social") SOCIAL("social");

        companion object {
            /**
             * Case-sensitive exact match; returns null for unknown strings.
             */
            fun from(raw: String): QuestType? = entries.find { it.rawValue == raw }
        }
    }
}
