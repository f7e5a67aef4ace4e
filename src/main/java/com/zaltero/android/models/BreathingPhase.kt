/*
 * Lists the states of a breathing session: the four timed phases plus READY and COMPLETE. Each
 * state has an on-screen instruction and a color.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors

enum class BreathingPhase(val rawValue: String) {
    INHALE("Inhale"),
    HOLD_INHALE("HoldIn"),
    EXHALE("Exhale"),
    HOLD_EXHALE("HoldOut"),
    READY("Ready"),
    COMPLETE("Complete");

    val instruction: String
        get() = when (this) {
            INHALE -> "Breathe in..."
            // Both hold phases share the text "Hold..." and the purple color, so the UI shows them
            // alike. Only rawValue tells them apart.
            HOLD_INHALE -> "Hold..."
            EXHALE -> "Breathe out..."
            HOLD_EXHALE -> "Hold..."
            READY -> "Get ready..."
            COMPLETE -> "Well done!"
        }

    val color: Color
        get() = when (this) {
            INHALE -> SystemColors.cyan
            HOLD_INHALE -> SystemColors.purple
            EXHALE -> SystemColors.green
            HOLD_EXHALE -> SystemColors.purple
            READY -> SystemColors.gray
            COMPLETE -> SystemColors.yellow
        }
}
