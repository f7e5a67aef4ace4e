package com.zaltero.android.models

/**
 * Score Calculator
 *
 * Calculates daily health scores from tracked activities
 *
 * Scoring System:
 * - Steps: 1 point per 100 steps (max 100 @ 10K steps)
 * - Water: 5 points per glass (max 40 @ 8 glasses)
 * - Meals: 10 points per meal (max 30 @ 3 meals)
 * - Meditation: 1 point per minute (max 30 @ 30 min)
 * - Mood Check-in: 15 points (binary)
 * - Streak Bonus: 5 points per day (max 50 @ 10 days)
 * - Sleep: 5 points per hour (max 40 @ 8 hours)
 *
 * Total Maximum: 305 points/day
 */
object ScoreCalculator {

    /**
     * Equals the sum of the per-category caps below: 100 + 40 + 30 + 30 + 15 + 50 + 40. It has to
     * move together with those caps and with the maxPoints values in
     * ScoreBreakdown.fromHealthScore.
     */
    const val MAX_DAILY_SCORE = 305

    /**
     * Calculate steps points (1 point per 100 steps, max 100 @ 10K steps)
     */
    fun stepsPoints(steps: Int): Int = minOf(steps / 100, 100)

    /**
     * Calculate water points (5 points per glass, max 40 @ 8 glasses)
     */
    fun waterPoints(glasses: Int): Int = minOf(glasses * 5, 40)

    /**
     * Calculate meals points (10 points per meal, max 30 @ 3 meals)
     */
    fun mealsPoints(mealsLogged: Int): Int = minOf(mealsLogged * 10, 30)

    /**
     * Calculate meditation points (1 point per minute, max 30 @ 30 min)
     */
    fun meditationPoints(minutes: Int): Int = minOf(minutes, 30)

    /**
     * Calculate mood check-in points (15 points if checked in, binary)
     */
    fun moodPoints(checkedIn: Boolean): Int = if (checkedIn) 15 else 0

    /**
     * Calculate streak bonus points (5 points per day, max 50 @ 10 days)
     */
    fun streakPoints(streakDays: Int): Int = minOf(streakDays * 5, 50)

    /**
     * Calculate sleep points (5 points per hour, max 40 @ 8 hours = 40 points)
     */
    fun sleepPoints(hours: Double): Int = minOf((hours * 5).toInt(), 40)

    /**
     * Calculate extended health score with sleep and streak bonus support
     *
     * @param steps Total steps walked
     * @param waterGlasses Number of water glasses logged
     * @param mealsLogged Number of meals logged
     * @param meditationMinutes Minutes of meditation
     * @param moodCheckedIn Whether user checked in on mood
     * @param streakDays Number of consecutive days with activity
     * @param sleepHours Hours of sleep (optional)
     * @param userId User ID for the score
     * @return HealthScore with calculated values
     */
    fun calculate(
        steps: Int,
        waterGlasses: Int,
        mealsLogged: Int,
        meditationMinutes: Int,
        moodCheckedIn: Boolean,
        streakDays: Int,
        sleepHours: Double = 0.0,
        userId: String
    ): HealthScore {
        // Each category is capped on its own, so a surplus in one never spills into another.
        // Integer division and toInt truncate toward zero: 9,999 steps give 99 points, and 7.9
        // hours of sleep give 39 points, not 40. When sleepHours is omitted it defaults to 0.0,
        // which adds 0 points.
        return HealthScore(
            userId = userId,
            stepsPoints = stepsPoints(steps),
            waterPoints = waterPoints(waterGlasses),
            mealsPoints = mealsPoints(mealsLogged),
            meditationPoints = meditationPoints(meditationMinutes),
            moodPoints = moodPoints(moodCheckedIn),
            streakPoints = streakPoints(streakDays),
            sleepPoints = sleepPoints(sleepHours)
        )
    }
}
