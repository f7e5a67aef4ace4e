/*
 * Turns a reef's health state and daily stats into the values a renderer needs: vitality, glow,
 * growth, fish and bubble counts, bleaching and sediment. The companion's compute derives every
 * field from raw inputs. size then reads the stored steps, hydration and growth multiplier to
 * scale each element. Build the state with compute first, then call size for each element.
 */
package com.zaltero.android.models

import kotlin.math.pow

data class ReefVisualState(
    val healthState: ReefHealthState,
    val vitality: Double,
    val radiance: Double,
    val growthMultiplier: Float,
    val stepIntensity: Double,
    val steps: Int,
    val hydrationTotalML: Int,
    val hydrationPercent: Int,
    val fishCount: Int,
    val bubbleCount: Int,
    val bleachAmount: Double,
    val sedimentIntensity: Double
) {
    companion object {
        fun compute(
            healthState: ReefHealthState,
            steps: Int,
            hydrationTotalML: Int,
            hydrationPercent: Int,
            totalXP: Int,
            isLowPowerMode: Boolean = false
        ): ReefVisualState {
            // Each health state sets a vitality, a growth multiplier and a fish bonus. THRIVING
            // has the largest of all three and DYING the smallest, including a negative fish
            // bonus.
            val (vitality, growth, fishBonus) = when (healthState) {
                ReefHealthState.THRIVING -> Triple(1.00, 1.28f, 3)
                ReefHealthState.HEALTHY -> Triple(0.90, 1.15f, 2)
                ReefHealthState.OK -> Triple(0.72, 1.02f, 1)
                ReefHealthState.MURKY -> Triple(0.56, 0.95f, 0)
                ReefHealthState.DYING -> Triple(0.42, 0.90f, -1)
            }

            // Raising vitality to the power 1.6 steepens the drop below full health: 1.0 stays
            // 1.0, while 0.56 falls to about 0.40.
            val radiance = vitality.pow(1.6)
            // Integer division floors each term before the result is clamped to 3..12. For
            // example, 7000 steps and 1200 XP at HEALTHY gives 2 + 2 + 2 = 6 fish.
            val fishCount = minOf(12, maxOf(3, (steps / 3000) + (totalXP / 500) + fishBonus))
            val bubbleCount = if (isLowPowerMode) 3 else 6

            // Step intensity saturates at 10000 steps. Bleach is half the vitality shortfall,
            // capped at 0.24: DYING gives 0.58 × 0.5 = 0.29, which is capped. Sediment is positive
            // only when vitality is below 0.62, so only MURKY and DYING get any; DYING gives 1 −
            // 0.42/0.62 ≈ 0.32.
            return ReefVisualState(
                healthState = healthState,
                vitality = vitality,
                radiance = radiance,
                growthMultiplier = growth,
                stepIntensity = minOf(1.0, steps.toDouble() / 10000.0),
                steps = steps,
                hydrationTotalML = hydrationTotalML,
                hydrationPercent = hydrationPercent,
                fishCount = fishCount,
                bubbleCount = bubbleCount,
                bleachAmount = minOf(0.24, maxOf(0.0, 1.0 - vitality) * 0.5),
                sedimentIntensity = maxOf(0.0, 1.0 - vitality / 0.62)
            )
        }
    }

    /**
     * A steps or hydration metric replaces the element's base size entirely, while Fixed keeps it.
     */
    fun size(element: ReefElement): Float {
        var baseSize = element.baseSize
        when (val metric = element.sizeMetric) {
            is ReefSizeMetric.Steps -> {
                // The size is clamped to min..max after dividing. With divisor 1000, min 0.5 and
                // max 2, 4000 steps gives 4, which is capped to 2.
                baseSize = minOf(
                    metric.max,
                    maxOf(metric.min, steps.toFloat() / metric.divisor)
                )
            }
            is ReefSizeMetric.Hydration -> {
                baseSize = minOf(
                    metric.max,
                    maxOf(metric.min, hydrationTotalML.toFloat() / metric.divisor)
                )
            }
            is ReefSizeMetric.Fixed -> {
                // Keep baseSize
            }
        }

        // The growth multiplier is applied after the clamp, so a scaled element can exceed the
        // metric's max: a max of 2 becomes 2 × 1.28 = 2.56 when THRIVING.
        return if (element.scalesWithGrowth) baseSize * growthMultiplier else baseSize
    }
}
