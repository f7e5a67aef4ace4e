/*
 * Estimates how much of an elapsed interval was spent asleep from movement readings and packages
 * that with quality, restlessness and confidence scores. estimate clamps readings to 0..1, derives
 * ratios of active and still readings and combines them with fixed weights, falling back to fixed
 * scores when there are no readings; confidence then picks the label.
 */
package com.zaltero.android.models

data class SleepQualitySnapshot(
    val elapsedSeconds: Int,
    val estimatedSleepSeconds: Int,
    val qualityScore: Int,
    val restlessnessScore: Double,
    val confidenceScore: Double,
    val movementSampleCount: Int
) {
    val formattedElapsed: String
        get() = SleepSession.formatDuration(elapsedSeconds)

    val formattedEstimatedSleep: String
        get() = SleepSession.formatDuration(estimatedSleepSeconds)

    /**
     * Thresholds are checked from the highest down, so a confidence of 0.59 reads "Settling down"
     * and 0.45 reads "Light movement".
     */
    val sleepLikelihoodLabel: String
        get() = when {
            confidenceScore >= 0.78 -> "Likely asleep"
            confidenceScore >= 0.55 -> "Settling down"
            confidenceScore >= 0.30 -> "Light movement"
            else -> "Awake / calibrating"
        }

    companion object {
        val empty = SleepQualitySnapshot(
            elapsedSeconds = 0,
            estimatedSleepSeconds = 0,
            qualityScore = 0,
            restlessnessScore = 0.0,
            confidenceScore = 0.0,
            movementSampleCount = 0
        )

        fun estimate(
            durationSeconds: Double,
            movementSamples: List<Double>
        ): SleepQualitySnapshot {
            val elapsed = durationSeconds.toInt().coerceAtLeast(0)
            if (elapsed <= 0) return empty

            if (movementSamples.isEmpty()) {
                // Subtracts a quarter of the time, capped at 15 minutes; e.g. 3600 seconds gives
                // 2700 asleep and confidence 0.45, since it exceeds 20 minutes.
                val conservativeAsleep = (elapsed - minOf(elapsed / 4, 15 * 60)).coerceAtLeast(0)
                return SleepQualitySnapshot(
                    elapsedSeconds = elapsed,
                    estimatedSleepSeconds = conservativeAsleep,
                    qualityScore = 70,
                    restlessnessScore = 20.0,
                    confidenceScore = if (elapsed > 20 * 60) 0.45 else 0.25,
                    movementSampleCount = 0
                )
            }

            val normalized = movementSamples.map { it.coerceIn(0.0, 1.0) }
            val movementAverage = normalized.sum() / normalized.size.toDouble()
            val activeRatio = normalized.count { it > 0.32 }.toDouble() / normalized.size.toDouble()
            val stillnessRatio = normalized.count { it < 0.12 }.toDouble() / normalized.size.toDouble()
            val restlessnessScore = minOf(100.0, (movementAverage * 70.0) + (activeRatio * 35.0))
            val latencySeconds = minOf(15.0 * 60.0, elapsed * 0.25)
            // Readings above 0.32 count as active, below 0.12 as still; e.g. samples 0.05 and 0.5
            // over 3600 seconds give restlessness 36.75, latency 900 and 3600 − 1010 = 2590
            // seconds asleep.
            val estimatedSleepSeconds = (elapsed - ((restlessnessScore * 3.0) + latencySeconds).toInt())
                .coerceAtLeast(0)
            // Each restlessness point costs 0.72 and each hour asleep adds 2.5, up to 14; the
            // example above gives 67 after clamping to 20..100.
            val qualityScore = (
                92.0 -
                    (restlessnessScore * 0.72) +
                    minOf(14.0, (estimatedSleepSeconds.toDouble() / 3600.0) * 2.5)
                )
                .coerceIn(20.0, 100.0)
                .toInt()
            // The duration term reaches its 0.15 cap after 72 minutes and the total is held
            // between 0.15 and 0.95; the example gives 0.125 + 0.465 = 0.59.
            val confidenceScore = minOf(
                0.95,
                maxOf(
                    0.15,
                    minOf(elapsed / (8.0 * 3600.0), 0.15) +
                        ((stillnessRatio * 0.65) +
                            0.25 -
                            (activeRatio * 0.22))
                )
            )

            return SleepQualitySnapshot(
                elapsedSeconds = elapsed,
                estimatedSleepSeconds = estimatedSleepSeconds,
                qualityScore = qualityScore,
                restlessnessScore = restlessnessScore,
                confidenceScore = confidenceScore,
                movementSampleCount = normalized.size
            )
        }
    }
}
