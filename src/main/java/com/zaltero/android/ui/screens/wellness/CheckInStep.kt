package com.zaltero.android.ui.screens.wellness

/**
 * Check-In Step
 *
 * Tracks the current step in the check-in wizard.
 */
enum class CheckInStep {
    /**
     * Declaration order matches wizard order; COMPLETE follows the last input step.
     */
    MOOD,       // Step 1: Select mood
    INTENSITY,  // Step 2: Set intensity level
    TRIGGERS,   // Step 3: Select triggers
    NOTE,       // Step 4: Optional note
    COMPLETE    // Success state
}
