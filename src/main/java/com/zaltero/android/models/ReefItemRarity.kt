/*
 * Defines six rarity tiers, each pairing a display label with the colour used to show that tier.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color

enum class ReefItemRarity(val displayName: String, val color: Color) {
    COMMON("Common", Color(0xFFB8C4CC)),
    UNCOMMON("Uncommon", Color(0xFF5FD38D)),
    RARE("Rare", Color(0xFF4DA8FF)),
    EPIC("Epic", Color(0xFFB57BFF)),
    LEGENDARY("Legendary", Color(0xFFFFB648)),
    MYTHIC("Mythic", Color(0xFFFF5FA2)),
}
