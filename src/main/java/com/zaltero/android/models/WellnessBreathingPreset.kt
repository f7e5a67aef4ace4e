/*
 * Describes a timed breathing exercise and its rewards, and offers four ready-made presets as
 * companion values gathered in one list. Each instance gets a fresh random UUID as its id when it
 * is built, so preset ids differ between process runs, and data-class equality compares ids too.
 */
package com.zaltero.android.models

import java.util.UUID

/**
 * Breathing Session Models
 * For structured breathing exercise sessions with different presets
 */

data class WellnessBreathingPreset(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val description: String,
    val pattern: BreathingPattern,
    val duration: Int, // in minutes
    val icon: String,
    val xpReward: Int,
    val scoreReward: Int
) {
    /**
     * Presets are built once, when the companion initializes. In each of the four, scoreReward is
     * 50 per minute of duration, so 2 minutes gives 100.
     */
    companion object {
        val quickCalm = WellnessBreathingPreset(
            name = "Quick Calm",
            description = "1-minute stress relief",
            pattern = BreathingPattern.SIMPLE,
            duration = 1,
            icon = "wind",
            xpReward = 10,
            scoreReward = 50
        )
        val calm = WellnessBreathingPreset(
            name = "Calm",
            description = "Relaxing 4-4-4-4 box breathing",
            pattern = BreathingPattern.BOX_BREATHING,
            duration = 2,
            icon = "leaf.fill",
            xpReward = 15,
            scoreReward = 100
        )
        val focus = WellnessBreathingPreset(
            name = "Focus",
            description = "Energizing pattern for clarity",
            pattern = BreathingPattern.ENERGIZING,
            duration = 5,
            icon = "bolt.fill",
            xpReward = 25,
            scoreReward = 250
        )
        /**
         * xpReward does not scale at that fixed rate: the four presets give 10, 15, 25 and 50 for
         * 1, 2, 5 and 10 minutes.
         */
        val deepRelax = WellnessBreathingPreset(
            name = "Deep Relax",
            description = "4-7-8 deep relaxation",
            pattern = BreathingPattern.FOUR_SEVEN_EIGHT,
            duration = 10,
            icon = "moon.stars.fill",
            xpReward = 50,
            scoreReward = 500
        )

        /**
         * The list runs from shortest to longest session, 1 to 10 minutes.
         */
        val all = listOf(quickCalm, calm, focus, deepRelax)
    }
}
