/*
 * Defines the starter reef as one fixed list of ReefElement values in three runs: five entries set
 * to the background band, entries that leave band unset and so take ReefElement's default, and
 * entries set to the foreground band. Each entry gives a horizontal fraction unitX in 0…1 and a
 * base size, and may add a color, glow, mirror pair, rotation, unlock requirement, brightness
 * rule, size metric and interaction message; anything omitted falls back to ReefElement's
 * defaults. Where placedDepth is set, ReefSeabed.plantHeight uses it in place of the band's
 * plantBias. The scenery view lazily picks the background entries out of the list.
 */
package com.zaltero.android.models

import com.zaltero.android.ui.theme.CoralColors

/** The starter reef scene: placement, look and unlock rule of every element, as data. */
object ReefSceneLayout {

    /**
     * List order follows the band runs, not left-to-right position: unitX can go backwards within
     * a run (urchin_1 at 0.185 comes after coral_stag_L2 at 0.235), so anything needing x order
     * must sort. Every id is distinct. A placedDepth goes through ReefSeabed.placedPlantBias:
     * seaweed_L1 with 0.5 gives -(0.5 × 0.5 + 0.04) = -0.29, so its root sits 0.29 of the floor
     * height below the crest at unitX 0.045, before its own plantBias is added; coral_branch_R1
     * with 0.3 gives -0.19. Unlock thresholds climb through streaks 3, 7, 14, total XP 250, 750,
     * 1500 (twice), 2500, and creatures discovered 3 and 8.
     */
    val standard: List<ReefElement> = listOf(
        // Background ridges & far kelp
        ReefElement(
            id = "bg_ridge_far_L",
            kind = ReefElementKind.STAGHORN_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.11f,
            baseSize = 132f,
            color = CoralColors.wellnessDeepSea,
            displayName = "Distant reef ridge"
        ),
        ReefElement(
            id = "bg_kelp_far",
            kind = ReefElementKind.SEAWEED,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.31f,
            baseSize = 168f,
            color = CoralColors.wellnessDeepSea,
            displayName = "Deep kelp forest"
        ),
        ReefElement(
            id = "bg_fan_far",
            kind = ReefElementKind.FAN_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.57f,
            baseSize = 140f,
            color = CoralColors.wellnessDeepSea,
            displayName = "Far fan coral"
        ),
        ReefElement(
            id = "bg_tube_far",
            kind = ReefElementKind.TUBE_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.68f,
            baseSize = 116f,
            color = CoralColors.wellnessDeepSea,
            mirrorScale = -1f to 1f,
            displayName = "Far tube coral"
        ),
        ReefElement(
            id = "bg_ridge_far_R",
            kind = ReefElementKind.BRAIN_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.82f,
            baseSize = 118f,
            color = CoralColors.wellnessDeepSea,
            displayName = "Distant boulder coral"
        ),

        // Reef elements in the default band
        ReefElement(
            id = "seaweed_L1",
            kind = ReefElementKind.SEAWEED,
            unitX = 0.045f,
            baseSize = 128f,
            color = CoralColors.reefSeaweed,
            placedDepth = 0.5f,
            interaction = ReefInteraction("Lush seaweed swaying in the current."),
            displayName = "Kelp strand"
        ),
        ReefElement(
            id = "coral_tube_L2",
            kind = ReefElementKind.TUBE_CORAL,
            unitX = 0.135f,
            baseSize = 96f,
            color = CoralColors.reefCoralOrange,
            glow = ReefGlowStyle(vitalityFactor = 0.24, radius = 8f),
            rotationDegrees = -4.0,
            interaction = ReefInteraction("Vibrant tube corals filtering the water."),
            displayName = "Tube coral"
        ),
        ReefElement(
            id = "coral_stag_L2",
            kind = ReefElementKind.STAGHORN_CORAL,
            unitX = 0.235f,
            baseSize = 104f,
            color = CoralColors.reefCoralDeepOrange,
            glow = ReefGlowStyle(vitalityFactor = 0.18, radius = 8f),
            interaction = ReefInteraction("Staghorn coral growing strong!"),
            sizeMetric = ReefSizeMetric.Steps(min = 72f, max = 132f, divisor = 100f),
            displayName = "Staghorn coral"
        ),
        ReefElement(
            id = "urchin_1",
            kind = ReefElementKind.URCHIN,
            unitX = 0.185f,
            baseSize = 30f,
            interaction = ReefInteraction("Watch out! It's prickly."),
            displayName = "Sea urchin"
        ),
        ReefElement(
            id = "coral_brain_center",
            kind = ReefElementKind.BRAIN_CORAL,
            unitX = 0.325f,
            baseSize = 74f,
            color = CoralColors.reefCoralPink,
            glow = ReefGlowStyle(vitalityFactor = 0.22, radius = 9f),
            interaction = ReefInteraction("Ancient brain coral."),
            displayName = "Brain coral"
        ),
        ReefElement(
            id = "anemone_R",
            kind = ReefElementKind.ANEMONE,
            unitX = 0.395f,
            baseSize = 48f,
            unlock = ReefUnlockRequirement.CreaturesDiscovered(3),
            displayName = "Sea anemone"
        ),
        ReefElement(
            id = "shell_small",
            kind = ReefElementKind.SHELL,
            unitX = 0.285f,
            baseSize = 30f,
            rotationDegrees = -20.0,
            brightnessRule = ReefBrightnessRule.HydrationPercent(threshold = 50, amount = 0.20),
            interaction = ReefInteraction("A tiny shell washed ashore."),
            displayName = "Small shell"
        ),
        ReefElement(
            id = "coral_fan_mid",
            kind = ReefElementKind.FAN_CORAL,
            unitX = 0.595f,
            baseSize = 106f,
            color = CoralColors.reefCoralPurple,
            glow = ReefGlowStyle(vitalityFactor = 0.2, radius = 8f),
            interaction = ReefInteraction("Beautiful fan coral flowing."),
            displayName = "Sea fan"
        ),
        ReefElement(
            id = "coral_tube_R",
            kind = ReefElementKind.TUBE_CORAL,
            unitX = 0.685f,
            baseSize = 78f,
            color = CoralColors.reefCoralOrange,
            glow = ReefGlowStyle(vitalityFactor = 0.22, radius = 8f),
            mirrorScale = -1f to 1f,
            rotationDegrees = 5.0,
            interaction = ReefInteraction("Tube corals swaying in the current."),
            displayName = "Tube coral cluster"
        ),
        ReefElement(
            id = "coral_branch_R1",
            kind = ReefElementKind.BRANCH_CORAL,
            unitX = 0.765f,
            baseSize = 68f,
            color = CoralColors.reefCoralRed,
            placedDepth = 0.3f,
            unlock = ReefUnlockRequirement.Streak(3),
            rotationDegrees = 7.0,
            interaction = ReefInteraction("A crimson branching coral."),
            displayName = "Red branch coral"
        ),
        ReefElement(
            id = "coral_fan_center",
            kind = ReefElementKind.FAN_CORAL,
            unitX = 0.885f,
            baseSize = 88f,
            color = CoralColors.reefCoralCyan,
            glow = ReefGlowStyle(vitalityFactor = 0.2, radius = 8f),
            mirrorScale = -1f to 1f,
            interaction = ReefInteraction("This fan grows with every glass of water."),
            sizeMetric = ReefSizeMetric.Hydration(min = 62f, max = 112f, divisor = 25f),
            unlock = ReefUnlockRequirement.TotalXP(250),
            displayName = "Cyan sea fan"
        ),
        ReefElement(
            id = "seaweed_R0",
            kind = ReefElementKind.SEAWEED,
            unitX = 0.965f,
            baseSize = 112f,
            color = CoralColors.reefSeaweedMuted,
            placedDepth = 0.45f,
            interaction = ReefInteraction("Kelp anchoring the reef's edge."),
            displayName = "Edge kelp"
        ),

        // Foreground
        ReefElement(
            id = "seaweed_R1",
            kind = ReefElementKind.SEAWEED,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.065f,
            baseSize = 118f,
            color = CoralColors.reefSeaweedBright,
            placedDepth = 0.4f,
            unlock = ReefUnlockRequirement.Streak(7),
            displayName = "Bright kelp"
        ),
        ReefElement(
            id = "fg_fan",
            kind = ReefElementKind.FAN_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.185f,
            baseSize = 86f,
            color = CoralColors.reefCoralCyan,
            mirrorScale = -0.9f to 0.9f,
            unlock = ReefUnlockRequirement.TotalXP(1500),
            displayName = "Foreground sea fan"
        ),
        ReefElement(
            id = "coral_tube_cluster_R",
            kind = ReefElementKind.TUBE_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.275f,
            baseSize = 88f,
            color = CoralColors.reefCoralCyan,
            glow = ReefGlowStyle(vitalityFactor = 0.24, radius = 9f),
            unlock = ReefUnlockRequirement.TotalXP(750),
            mirrorScale = -1f to 1f,
            rotationDegrees = -3.0,
            displayName = "Cyan tube cluster"
        ),
        ReefElement(
            id = "fg_tube",
            kind = ReefElementKind.TUBE_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.36f,
            baseSize = 64f,
            color = CoralColors.reefCoralOrange,
            mirrorScale = 0.85f to 0.85f,
            rotationDegrees = 6.0,
            unlock = ReefUnlockRequirement.TotalXP(1500),
            displayName = "Foreground tube coral"
        ),
        ReefElement(
            id = "fg_shell",
            kind = ReefElementKind.SHELL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.495f,
            baseSize = 38f,
            rotationDegrees = 18.0,
            brightnessRule = ReefBrightnessRule.Vitality(threshold = 0.70, amount = 0.18),
            unlock = ReefUnlockRequirement.TotalXP(2500),
            displayName = "Nautilus shell"
        ),
        ReefElement(
            id = "fg_brain",
            kind = ReefElementKind.BRAIN_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.625f,
            baseSize = 58f,
            color = CoralColors.accentPink,
            unlock = ReefUnlockRequirement.CreaturesDiscovered(8),
            displayName = "Pink brain coral"
        ),
        ReefElement(
            id = "fg_branch",
            kind = ReefElementKind.BRANCH_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.725f,
            baseSize = 62f,
            color = CoralColors.reefCoralRed,
            mirrorScale = -0.8f to 0.8f,
            unlock = ReefUnlockRequirement.Streak(14),
            displayName = "Crimson branch"
        )
    )

    /** The background-band elements of [standard]. */
    val scenery: List<ReefElement> by lazy {
        // Computed on first read, when standard is already built, and the same list is returned on
        // every later read. filter keeps list order, so this holds every entry whose band is
        // BACKGROUND, starting with the five that set it explicitly, from bg_ridge_far_L through
        // bg_ridge_far_R.
        standard.filter { it.band == ReefDepthBand.BACKGROUND }
    }

}
