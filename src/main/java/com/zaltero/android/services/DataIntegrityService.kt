/*
 * Keeps a running trust score for user-entered data and runs one-off plausibility checks on meal
 * and water entries. recordSuspiciousActivity and rewardHonestTracking keep integrityScore within
 * 0..100. The suspicion flag is set below 70 and cleared only at 80 or above, so it does not flip
 * back and forth on each event. The properties are Compose state with private setters, so
 * observing UI recomposes when these methods change them. The validate helpers share no state:
 * each starts at confidence 1.0, subtracts per triggered rule, and returns a pass flag, the
 * floored confidence and the reasons.
 */
package com.zaltero.android.services

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlin.math.abs

class DataIntegrityService {
    var suspiciousActivityDetected by mutableStateOf(false); private set
    var integrityScore by mutableIntStateOf(100); private set  // 0-100
    var validationMessages by mutableStateOf<List<ValidationMessage>>(emptyList()); private set

    // MARK: - HealthKit Cross-Validation

    fun crossValidateWithHealthKit(manualSteps: Int?, healthKitSteps: Int): Boolean {
        // Passes when there is nothing to compare (no manual entry, or zero steps from Health
        // Connect), and when the manual count is within a fifth of Health Connect's.
        if (manualSteps == null) return true

        if (healthKitSteps == 0) return true
        // Example: with 10000 from Health Connect, manual counts from 8000 to 12000 pass, while
        // 12500 differs by 2500, which is more than 2000, and fails.
        return abs(manualSteps - healthKitSteps) <= healthKitSteps * 0.2
    }

    // MARK: - Data Recording

    fun recordSuspiciousActivity(activity: String) {
        // += on a list held in state assigns a new list, so observers see the added message.
        validationMessages += ValidationMessage(
            ValidationMessage.MessageType.WARNING, activity, System.currentTimeMillis()
        )
        // Each event costs 5 points; starting from 100, the seventh event reaches 65, the first
        // value below 70.
        integrityScore = (integrityScore - 5).coerceAtLeast(0)
        if (integrityScore < 70) suspiciousActivityDetected = true
    }

    fun rewardHonestTracking() {
        // Recovery is 1 point per call, so from 65 it takes 15 calls to reach 80 and clear the
        // flag.
        integrityScore = (integrityScore + 1).coerceAtMost(100)
        if (integrityScore >= 80) suspiciousActivityDetected = false
    }

    // MARK: - Validation Helpers

    fun validateMealScan(
        mealTime: Long,
        estimatedCalories: Int,
        userSteps: Int,
        userActivityLevel: Int?
    ): ValidationResult {
        val messages = mutableListOf<String>()
        var confidence = 1.0

        if (estimatedCalories > 2000 && userSteps < 1000) {
            messages += "High calorie meal with very low activity detected"
            confidence -= 0.2
        }

        val hour = Cal.hour(mealTime)
        // Meals logged in hours 2 through 6 inclusive are flagged.
        if (hour in 2..6) {
            messages += "Unusual meal time detected"
            confidence -= 0.1
        }

        // Either rule alone leaves 0.8 or 0.9, which passes the strict greater-than-0.7 check.
        return ValidationResult(confidence > 0.7, confidence.coerceAtLeast(0.5), messages)
    }

    fun validateWaterIntake(waterML: Int, userSteps: Int, userActiveEnergy: Int?): ValidationResult {
        val messages = mutableListOf<String>()
        var confidence = 1.0

        if (waterML > 8000) { // 8 L in mL
            messages += "Unusually high water intake"
            confidence -= 0.3
        }

        if (waterML > 5000 && userSteps < 2000) {
            messages += "High water intake with minimal activity"
            confidence -= 0.2
        }

        // Example: 9000 mL with 1500 steps triggers both rules and drops to about 0.5, so it
        // fails; with 3000 steps only the first rule applies, confidence is 0.7, and it passes.
        return ValidationResult(confidence > 0.6, confidence.coerceAtLeast(0.5), messages)
    }
}
