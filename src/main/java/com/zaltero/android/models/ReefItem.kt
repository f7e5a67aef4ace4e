package com.zaltero.android.models

import androidx.compose.ui.graphics.Color

// A creature is just an item whose `creatureId` is set.
data class ReefItem(
    val id: String,
    val name: String,
    val kind: ReefElementKind,
    val rarity: ReefItemRarity,
    val source: ReefItemSource,
    val baseSize: Float,
    val color: Color,
    val tintStrength: Float = 0f,
    val glow: ReefGlowStyle? = null,
    val effect: ReefItemEffect = ReefItemEffect.NONE,
    val saturationBase: Double? = null,
    val flavor: String,
    /** Set when this item is a fish species. */
    val creatureId: String? = null,
    val swayAmount: Double? = null,
    val bleachResistance: Float = 0f,
) {
    val isFish: Boolean get() = creatureId != null

    /** True for items awarded through a leaderboard. */
    val isTrophy: Boolean get() = source is ReefItemSource.Leaderboard

    /** The fish species this item represents, if it is one. */
    val creature: ReefCreature?
        get() = creatureId?.let { ReefCreature.get(it) }

    companion object {
        const val TROPHY_PREFIX = "trophy_"

        /**
         * Read from the catalog on first use, so nothing is built until an item is listed or
         * looked up.
         */
        val all: List<ReefItem> by lazy { ReefItemCatalog.items }
        /**
         * With duplicate ids, associateBy keeps the last item, so get returns that one while all
         * still lists both.
         */
        private val byId: Map<String, ReefItem> by lazy { all.associateBy { it.id } }

        /**
         * Returns null for an unknown id.
         */
        operator fun get(id: String): ReefItem? = byId[id]
    }
}
