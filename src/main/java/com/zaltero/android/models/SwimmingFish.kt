package com.zaltero.android.models

/** One creature instance swimming in a lane at a given scale. */
data class SwimmingFish(
    val instanceId: String,
    val creature: ReefCreature,
    val lane: Float,
    val scale: Float,
)
