/*
 * Stores serializable hydration goals in millilitres with reminder settings, deriving ounces and a
 * display string whose unit follows useMetric.
 */
package com.zaltero.android.models

import kotlinx.serialization.Serializable

@Serializable
class UserHydrationGoals(
    var dailyGoalML: Int = 2400,         // ~81 oz
    var reminderEnabled: Boolean = true,
    var reminderIntervalHours: Int = 2,
    var reminderStartHour: Int = 8,
    var reminderEndHour: Int = 21,
    var useMetric: Boolean = false
) {
    /**
     * Truncates rather than rounds, so 2400 ml gives 81 oz.
     */
    val dailyGoalOz: Int get() = (dailyGoalML / 29.5735).toInt()

    val formattedGoal: String
        get() = if (useMetric) "$dailyGoalML ml" else "$dailyGoalOz oz"

    companion object {
        /**
         * Takes half the weight in pounds as ounces and returns millilitres, so 160 lb gives 2365.
         */
        fun recommendedIntake(weightLbs: Double): Int = (weightLbs / 2 * 29.5735).toInt()
    }
}
