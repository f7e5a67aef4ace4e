package com.zaltero.android.models

import kotlinx.serialization.Serializable
import java.util.UUID

// A reef item placed in the tank, referencing a catalogue item by id.
// Placements whose item id is unknown are skipped.
@Serializable
data class PlacedReefItem(
    val instanceId: String = UUID.randomUUID().toString(),
    val itemId: String,
    val x: Float,
    val depth: Float,
    val scale: Float = 1f,
    val flipped: Boolean = false
) {
    companion object {
        const val MIN_SCALE = 0.7f
        const val MAX_SCALE = 1.4f

        /** Render elements for the placed items, sorted by depth. */
        fun elements(placements: List<PlacedReefItem>): List<ReefElement> =
            placements.sortedBy { it.depth }.mapNotNull { it.toElement() }

        /** Swimming fish for the placements whose item has a creature. */
        fun swimmingFish(placements: List<PlacedReefItem>): List<SwimmingFish> =
            placements.mapNotNull { placement ->
                val item = ReefItem.get(placement.itemId)
                val creature = item?.creature
                // An unknown id or an item without a creature drops the placement.
                if (item == null || creature == null) return@mapNotNull null
                SwimmingFish(placement.instanceId, creature, placement.depth, placement.scale)
            }
    }

    /** A decor element for this placement, or null for fish / unknown ids. */
    fun toElement(): ReefElement? {
        val item = ReefItem.get(itemId) ?: return null
        // Fish items never become decor elements.
        if (item.isFish) return null
        // Urchins, shells and anemones draw behind other elements; every other kind goes in front.
        val bg = item.kind == ReefElementKind.URCHIN ||
            item.kind == ReefElementKind.SHELL ||
            item.kind == ReefElementKind.ANEMONE
        // Radius is base size times scale, e.g. baseSize 20 at scale 1.4 gives 28. Flipped
        // placements mirror horizontally as (-1, 1); otherwise flip is null.
        return ReefElement(
            id = instanceId,
            unitX = x,
            kind = item.kind,
            baseSize = item.baseSize * scale,
            band = if (bg) ReefDepthBand.MIDGROUND else ReefDepthBand.FOREGROUND,
            color = item.color,
            glow = item.glow,
            saturationBase = item.saturationBase,
            mirrorScale = if (flipped) Pair(-1f, 1f) else null,
            displayName = item.name,
            interaction = ReefInteraction(item.name),
            placedDepth = depth,
            tintStrength = item.tintStrength,
            effect = item.effect
        )
    }
}
