/*
 * Defines profile background skins as immutable values and holds a fixed catalog of them, with
 * colors packed into Long values. Photo skins keep an image name and a start/end pair, while
 * gradient-only skins have an empty image name and a palette built by the private gradient helper.
 * ALL_SKINS joins the free, premium and gradient lists in that order, and the two lookups search
 * it by id: get falls back to the first free skin, whereas with returns null.
 */
package com.zaltero.android.models

/**
 * Photo entries in the catalog rely on the defaults, so their palette is empty, stops resolves to
 * the start/end pair, and they draw LINEAR at 45 degrees with no effect.
 */
data class ProfileSkin(
    val id: String,
    val name: String,
    val imageName: String,
    val accentColorHex: Long,
    val gradientStartHex: Long,
    val gradientEndHex: Long,
    val isPremium: Boolean = false,
    /** Optional color stops. When empty, start→end is used. */
    val paletteHex: List<Long> = emptyList(),
    val style: GradientStyle = GradientStyle.LINEAR,
    val angleDegrees: Float = 45f,
    val effect: SkinEffect = SkinEffect.NONE
) {
    /**
     * Stored alongside angleDegrees; RADIAL and SWEEP entries in the catalog leave the angle at
     * its 45 degree default.
     */
    enum class GradientStyle { LINEAR, RADIAL, SWEEP }
    enum class SkinEffect { NONE, DRIFT, SHIMMER }

    /** Resolved color stops for the background. */
    val stops: List<Long>
        get() = paletteHex.ifEmpty { listOf(gradientStartHex, gradientEndHex) }

    /**
     * Only the gradient helper passes an empty image name, so this is true for every
     * GRADIENT_SKINS entry and false for every photo entry.
     */
    val isGradientOnly: Boolean get() = imageName.isEmpty()

    companion object {
        // Arguments are positional: id, name, imageName, accent, start, end. The first entry,
        // coral_garden, is the fallback returned by get.
        val FREE_SKINS = listOf(
            ProfileSkin("coral_garden","Coral Garden","skin_coral_garden",0xFFFFB4A2,0xFFFF9A8B,0xFFFF6A88),
            ProfileSkin("lagoon_shallows","Lagoon Shallows","skin_lagoon_shallows",0xFF7FE7D2,0xFF43E0C0,0xFF2FA8C9),
            ProfileSkin("kelp_forest","Kelp Forest","skin_kelp_forest",0xFFA3D977,0xFF56AB2F,0xFF2F8F5B),
            ProfileSkin("sandy_cove","Sandy Cove","skin_sandy_cove",0xFFFFE3B3,0xFFF2D19B,0xFFD9A85C),
            ProfileSkin("tide_pool","Tide Pool","skin_tide_pool",0xFF9CCBFF,0xFF6FB1FC,0xFF3D7BC4),
            ProfileSkin("seafoam_drift","Seafoam Drift","skin_seafoam_drift",0xFFD4F5EA,0xFFB8EBDD,0xFF6FC7B2),
            ProfileSkin("sunset_reef","Sunset Reef","skin_sunset_reef",0xFFFFB88C,0xFFFF9966,0xFFFF5E62),
            ProfileSkin("deep_current","Deep Current","skin_deep_current",0xFFAAB6FE,0xFF7986CB,0xFF3949AB)
        )

        // The seventh positional argument, true, sets isPremium; palette and style keep their
        // defaults.
        val PREMIUM_SKINS = listOf(
            ProfileSkin("midnight_abyss","Midnight Abyss","skin_midnight_abyss",0xFF7DA7FF,0xFF26355F,0xFF0D1330,true),
            ProfileSkin("biolum_lagoon","Biolum Lagoon","skin_biolum_lagoon",0xFF64FFE3,0xFF00D2B8,0xFF005F73,true),
            ProfileSkin("aurora_reef","Aurora Reef","skin_aurora_reef",0xFFCBA8FF,0xFF9C6BFF,0xFF3AA17E,true),
            ProfileSkin("golden_atoll","Golden Atoll","skin_golden_atoll",0xFFFFE29A,0xFFF7CE68,0xFFB7791F,true),
            ProfileSkin("storm_surge","Storm Surge","skin_storm_surge",0xFFB0BEC5,0xFF78909C,0xFF37474F,true),
            ProfileSkin("crown_reef","Crown Reef","skin_crown_reef",0xFFFFD54F,0xFFC2185B,0xFF6A0F35,true)
        )

        /** Decorative gradient-only skins (no photo). */
        val GRADIENT_SKINS = listOf(
            gradient("grad_shallow_glow", "Shallow Glow", 0xFF89F7FE,
                listOf(0xFF89F7FE,0xFF66A6FF,0xFF4E6CF0), angle = 20f),
            gradient("grad_peach_tide", "Peach Tide", 0xFFFFD1BA,
                listOf(0xFFFFE0C7,0xFFFFA9A3,0xFFE57A9C), angle = 120f),
            gradient("grad_mint_lagoon", "Mint Lagoon", 0xFFB8F5D0,
                listOf(0xFFD4FC79,0xFF96E6A1,0xFF3FB8AF), angle = 70f),
            gradient("grad_twilight_bay", "Twilight Bay", 0xFFC3B1F7,
                listOf(0xFF2E3A87,0xFF7B5EA7,0xFFF29BAB), angle = 0f),
            gradient("grad_coral_blush", "Coral Blush", 0xFFFFC2C2,
                listOf(0xFFFF9A9E,0xFFFAD0C4), angle = 135f),
            gradient("grad_ink_trench", "Ink Trench", 0xFF8FA8D8,
                listOf(0xFF0F2027,0xFF203A43,0xFF2C5364), angle = 90f),
            gradient("grad_moon_pool", "Moon Pool", 0xFFE0F4FF,
                listOf(0xFFE0F4FF,0xFF7DB9E8,0xFF1E3C72), style = GradientStyle.RADIAL),
            gradient("grad_sea_glass", "Sea Glass", 0xFFC9F2E7,
                listOf(0xFFE3FDF5,0xFFB7E4D8,0xFF7FB8C9,0xFF5D8AA8), angle = 160f),

            // Premium decorative gradients
            gradient("grad_aurora_drift", "Aurora Drift", 0xFFB9FBC0,
                listOf(0xFF0B3D5C,0xFF1FA2A6,0xFF7CF29C,0xFFB57BFF),
                angle = 30f, effect = SkinEffect.DRIFT, premium = true),
            gradient("grad_bioluminescence", "Bioluminescence", 0xFF5CFFE4,
                listOf(0xFF5CFFE4,0xFF0A8F9C,0xFF052A4A,0xFF020B1A),
                style = GradientStyle.RADIAL, effect = SkinEffect.DRIFT, premium = true),
            gradient("grad_molten_reef", "Molten Reef", 0xFFFFB347,
                listOf(0xFF3A0A0A,0xFFB31217,0xFFFF5F1F,0xFFFFC837),
                angle = 100f, effect = SkinEffect.DRIFT, premium = true),
            gradient("grad_pearl_sheen", "Pearl Sheen", 0xFFF3E7FF,
                listOf(0xFFFDFBFB,0xFFE8DFF5,0xFFD3E4F7,0xFFF7E1EA),
                effect = SkinEffect.SHIMMER, premium = true),
            gradient("grad_abyssal_vortex", "Abyssal Vortex", 0xFF9D7BFF,
                listOf(0xFF0B0F2B,0xFF3B1C6E,0xFF1B5E8C,0xFF6A3FD1),
                style = GradientStyle.SWEEP, effect = SkinEffect.DRIFT, premium = true),
            gradient("grad_prism_current", "Prism Current", 0xFFFFFFFF,
                listOf(0xFFFF6B6B,0xFFFFD93D,0xFF6BCB77,0xFF4D96FF,0xFFB15CFF),
                angle = 0f, effect = SkinEffect.DRIFT, premium = true),
            gradient("grad_starlit_deep", "Starlit Deep", 0xFFB3C7FF,
                listOf(0xFF3A4A8C,0xFF141E46,0xFF070B1E),
                style = GradientStyle.RADIAL, effect = SkinEffect.SHIMMER, premium = true),
            gradient("grad_golden_hour", "Golden Hour", 0xFFFFE6A1,
                listOf(0xFFFF7E5F,0xFFFEB47B,0xFFFFE6A1),
                angle = 60f, effect = SkinEffect.SHIMMER, premium = true)
        )

        // Start and end come from the palette's ends, and first() or last() throws on an empty
        // palette; every catalog palette has at least two stops. For Coral Blush, start is
        // 0xFFFF9A9E and end 0xFFFAD0C4, and because paletteHex is non-empty, stops returns that
        // palette rather than a rebuilt pair.
        private fun gradient(
            id: String, name: String, accent: Long, palette: List<Long>,
            style: GradientStyle = GradientStyle.LINEAR, angle: Float = 45f,
            effect: SkinEffect = SkinEffect.NONE, premium: Boolean = false
        ) = ProfileSkin(
            id, name, "", accent,
            gradientStartHex = palette.first(), gradientEndHex = palette.last(),
            isPremium = premium, paletteHex = palette,
            style = style, angleDegrees = angle, effect = effect
        )

        // Companion initializers run in textual order, so this must stay below the three lists it
        // joins. The order also decides lookups: firstOrNull returns the earliest match, so a
        // repeated id in a later list would be shadowed.
        val ALL_SKINS = FREE_SKINS + PREMIUM_SKINS + GRADIENT_SKINS

        // Never returns null: null, blank such as "  ", and unknown ids all resolve to
        // coral_garden.
        fun get(id: String?): ProfileSkin {
            if (id.isNullOrBlank()) return FREE_SKINS[0]
            return ALL_SKINS.firstOrNull { it.id == id } ?: FREE_SKINS[0]
        }

        fun with(id: String?): ProfileSkin? {
            // Unlike get, only null or "" exit here; a blank id goes on to the search, matches
            // nothing and also yields null, so callers can tell an unknown id from the default.
            if (id.isNullOrEmpty()) return null
            return ALL_SKINS.firstOrNull { it.id == id }
        }
    }
}
