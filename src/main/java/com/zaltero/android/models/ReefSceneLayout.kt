package com.zaltero.android.models

import com.zaltero.android.ui.theme.CoralColors

/** The starter reef scene: placement, look and unlock rule of every element, as data. */
object ReefSceneLayout {

    val standard: List<ReefElement> = listOf(
        // Background ridges & far kelp
        ReefElement(
            id = "bg_ridge_far_L",
            kind = ReefElementKind.STAGHORN_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.11f,
            targetSizePx = 132f,
            overrideColor = CoralColors.wellnessDeepSea,
            label = "Distant reef ridge"
        ),
        ReefElement(
            id = "bg_kelp_far",
            kind = ReefElementKind.SEAWEED,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.31f,
            targetSizePx = 168f,
            overrideColor = CoralColors.wellnessDeepSea,
            label = "Deep kelp forest"
        ),
        ReefElement(
            id = "bg_fan_far",
            kind = ReefElementKind.FAN_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.57f,
            targetSizePx = 140f,
            overrideColor = CoralColors.wellnessDeepSea,
            label = "Far fan coral"
        ),
        ReefElement(
            id = "bg_tube_far",
            kind = ReefElementKind.TUBE_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.68f,
            targetSizePx = 116f,
            overrideColor = CoralColors.wellnessDeepSea,
            bobAmplitude = 5f,
            scale = -1f to 1f,
            label = "Far tube coral"
        ),
        ReefElement(
            id = "bg_ridge_far_R",
            kind = ReefElementKind.BRAIN_CORAL,
            band = ReefDepthBand.BACKGROUND,
            unitX = 0.82f,
            targetSizePx = 118f,
            overrideColor = CoralColors.wellnessDeepSea,
            label = "Distant boulder coral"
        ),

        // Reef elements in the default band
        ReefElement(
            id = "seaweed_L1",
            kind = ReefElementKind.SEAWEED,
            unitX = 0.045f,
            bobAmplitude = 2f,
            targetSizePx = 128f,
            overrideColor = CoralColors.reefSeaweed,
            placedDepth = 0.5,
            interaction = ReefInteraction("Lush seaweed swaying in the current."),
            label = "Kelp strand"
        ),
        ReefElement(
            id = "coral_tube_L2",
            kind = ReefElementKind.TUBE_CORAL,
            unitX = 0.135f,
            targetSizePx = 96f,
            overrideColor = CoralColors.reefCoralOrange,
            glow = ReefGlowStyle(intensity = 0.24, radiusMultiplier = 8f),
            rotationDegrees = -4.0,
            interaction = ReefInteraction("Vibrant tube corals filtering the water."),
            label = "Tube coral"
        ),
        ReefElement(
            id = "coral_stag_L2",
            kind = ReefElementKind.STAGHORN_CORAL,
            unitX = 0.235f,
            targetSizePx = 104f,
            overrideColor = CoralColors.reefCoralDeepOrange,
            glow = ReefGlowStyle(intensity = 0.18, radiusMultiplier = 8f),
            depthOffset = 0.1,
            interaction = ReefInteraction("Staghorn coral growing strong!"),
            sizeMetric = ReefSizeMetric.Steps(minSizePx = 72f, maxSizePx = 132f, chunkMl = 100f),
            label = "Staghorn coral"
        ),
        ReefElement(
            id = "urchin_1",
            kind = ReefElementKind.URCHIN,
            unitX = 0.185f,
            bobs = false,
            targetSizePx = 30f,
            bobAmplitude = -13f,
            depthOffset = 0.05,
            interaction = ReefInteraction("Watch out! It's prickly."),
            label = "Sea urchin"
        ),
        ReefElement(
            id = "coral_brain_center",
            kind = ReefElementKind.BRAIN_CORAL,
            unitX = 0.325f,
            targetSizePx = 74f,
            overrideColor = CoralColors.reefCoralPink,
            glow = ReefGlowStyle(intensity = 0.22, radiusMultiplier = 9f),
            interaction = ReefInteraction("Ancient brain coral."),
            label = "Brain coral"
        ),
        ReefElement(
            id = "anemone_R",
            kind = ReefElementKind.ANEMONE,
            unitX = 0.395f,
            bobAmplitude = -6f,
            targetSizePx = 48f,
            bobs = false,
            unlockRequirement = ReefUnlockRequirement.CreaturesDiscovered(3),
            label = "Sea anemone"
        ),
        ReefElement(
            id = "shell_small",
            kind = ReefElementKind.SHELL,
            unitX = 0.285f,
            bobs = false,
            targetSizePx = 30f,
            bobAmplitude = -14f,
            rotationDegrees = -20.0,
            brightnessRule = ReefBrightnessRule.HydrationPercent(threshold = 50, dimmedSaturation = 0.20),
            interaction = ReefInteraction("A tiny shell washed ashore."),
            label = "Small shell"
        ),
        ReefElement(
            id = "coral_fan_mid",
            kind = ReefElementKind.FAN_CORAL,
            unitX = 0.595f,
            targetSizePx = 106f,
            overrideColor = CoralColors.reefCoralPurple,
            glow = ReefGlowStyle(intensity = 0.2, radiusMultiplier = 8f),
            interaction = ReefInteraction("Beautiful fan coral flowing."),
            label = "Sea fan"
        ),
        ReefElement(
            id = "coral_tube_R",
            kind = ReefElementKind.TUBE_CORAL,
            unitX = 0.685f,
            targetSizePx = 78f,
            overrideColor = CoralColors.reefCoralOrange,
            glow = ReefGlowStyle(intensity = 0.22, radiusMultiplier = 8f),
            scale = -1f to 1f,
            rotationDegrees = 5.0,
            interaction = ReefInteraction("Tube corals swaying in the current."),
            label = "Tube coral cluster"
        ),
        ReefElement(
            id = "coral_branch_R1",
            kind = ReefElementKind.BRANCH_CORAL,
            unitX = 0.765f,
            bobAmplitude = -4f,
            bobs = false,
            targetSizePx = 68f,
            overrideColor = CoralColors.reefCoralRed,
            placedDepth = 0.3,
            unlockRequirement = ReefUnlockRequirement.Streak(3),
            rotationDegrees = 7.0,
            interaction = ReefInteraction("A crimson branching coral."),
            label = "Red branch coral"
        ),
        ReefElement(
            id = "coral_fan_center",
            kind = ReefElementKind.FAN_CORAL,
            unitX = 0.885f,
            targetSizePx = 88f,
            overrideColor = CoralColors.reefCoralCyan,
            glow = ReefGlowStyle(intensity = 0.2, radiusMultiplier = 8f),
            scale = -1f to 1f,
            interaction = ReefInteraction("This fan grows with every glass of water."),
            sizeMetric = ReefSizeMetric.Hydration(minSizePx = 62f, maxSizePx = 112f, filterMl = 25f),
            unlockRequirement = ReefUnlockRequirement.TotalXP(250),
            label = "Cyan sea fan"
        ),
        ReefElement(
            id = "seaweed_R0",
            kind = ReefElementKind.SEAWEED,
            unitX = 0.965f,
            targetSizePx = 112f,
            overrideColor = CoralColors.reefSeaweedMuted,
            bobAmplitude = 3f,
            placedDepth = 0.45,
            interaction = ReefInteraction("Kelp anchoring the reef's edge."),
            label = "Edge kelp"
        ),

        // Foreground
        ReefElement(
            id = "seaweed_R1",
            kind = ReefElementKind.SEAWEED,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.065f,
            targetSizePx = 118f,
            overrideColor = CoralColors.reefSeaweedBright,
            placedDepth = 0.4,
            unlockRequirement = ReefUnlockRequirement.Streak(7),
            label = "Bright kelp"
        ),
        ReefElement(
            id = "fg_fan",
            kind = ReefElementKind.FAN_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.185f,
            targetSizePx = 86f,
            overrideColor = CoralColors.reefCoralCyan,
            scale = -0.9f to 0.9f,
            unlockRequirement = ReefUnlockRequirement.TotalXP(1500),
            bobPhaseOffset = 0.9,
            label = "Foreground sea fan"
        ),
        ReefElement(
            id = "coral_tube_cluster_R",
            kind = ReefElementKind.TUBE_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.275f,
            targetSizePx = 88f,
            overrideColor = CoralColors.reefCoralCyan,
            glow = ReefGlowStyle(intensity = 0.24, radiusMultiplier = 9f),
            unlockRequirement = ReefUnlockRequirement.TotalXP(750),
            scale = -1f to 1f,
            rotationDegrees = -3.0,
            label = "Cyan tube cluster"
        ),
        ReefElement(
            id = "fg_tube",
            kind = ReefElementKind.TUBE_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.36f,
            bobAmplitude = 6f,
            targetSizePx = 64f,
            overrideColor = CoralColors.reefCoralOrange,
            scale = 0.85f to 0.85f,
            rotationDegrees = 6.0,
            unlockRequirement = ReefUnlockRequirement.TotalXP(1500),
            label = "Foreground tube coral"
        ),
        ReefElement(
            id = "fg_shell",
            kind = ReefElementKind.SHELL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.495f,
            bobs = false,
            targetSizePx = 38f,
            bobAmplitude = -4f,
            rotationDegrees = 18.0,
            brightnessRule = ReefBrightnessRule.Vitality(threshold = 0.70, dimmedSaturation = 0.18),
            unlockRequirement = ReefUnlockRequirement.TotalXP(2500),
            label = "Nautilus shell"
        ),
        ReefElement(
            id = "fg_brain",
            kind = ReefElementKind.BRAIN_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.625f,
            targetSizePx = 58f,
            overrideColor = CoralColors.accentPink,
            bobPhaseOffset = 0.92,
            unlockRequirement = ReefUnlockRequirement.CreaturesDiscovered(8),
            label = "Pink brain coral"
        ),
        ReefElement(
            id = "fg_branch",
            kind = ReefElementKind.BRANCH_CORAL,
            band = ReefDepthBand.FOREGROUND,
            unitX = 0.725f,
            bobAmplitude = 4f,
            targetSizePx = 62f,
            overrideColor = CoralColors.reefCoralRed,
            scale = -0.8f to 0.8f,
            bobPhaseOffset = 0.9,
            unlockRequirement = ReefUnlockRequirement.Streak(14),
            label = "Crimson branch"
        )
    )

    /** The background-band elements of [standard]. */
    val scenery: List<ReefElement> by lazy {
        // The filter runs once, on first access, and the result is cached. standard is a val
        // holding a read-only list, so the cached list matches it. filter keeps list order and
        // returns a new list: here the five entries from bg_ridge_far_L to bg_ridge_far_R, which
        // run left to right by unitX from 0.11 to 0.82. If no entry were BACKGROUND, the result
        // would be an empty list, not null.
        standard.filter { it.band == ReefDepthBand.BACKGROUND }
    }

}
