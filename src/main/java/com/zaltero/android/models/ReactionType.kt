/*
 * Serializable reaction kinds, each mapped to an emoji and a theme color, with from turning stored
 * strings back into entries.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReactionType(val rawValue: String) {
    /**
     * Each SerialName equals its rawValue, so JSON names and the strings parsed by from stay the
     * same.
     */
    @SerialName("clap") CLAP("clap"),
    @SerialName("celebrate") CELEBRATE("celebrate"),
    @SerialName("fire") FIRE("fire"),
    @SerialName("muscle") MUSCLE("muscle");

    val emoji: String get() = when (this) {
        CLAP -> "👏"
        CELEBRATE -> "🎉"
        FIRE -> "🔥"
        MUSCLE -> "💪"
    }

    val color: Color get() = when (this) {
        CLAP -> SystemColors.yellow
        CELEBRATE -> SystemColors.purple
        FIRE -> SystemColors.orange
        MUSCLE -> SystemColors.red
    }

    /**
     * A null raw never matches, since every rawValue is a non-null String.
     */
    companion object {
        /** Returns the entry whose [rawValue] equals [raw], or null if none does. */
        fun from(raw: String?): ReactionType? = entries.firstOrNull { it.rawValue == raw }
    }
}
