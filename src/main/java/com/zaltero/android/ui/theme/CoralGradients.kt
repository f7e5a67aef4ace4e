/*
 * Holds shared gradient brushes, built once as object properties. Their stops are either rgb
 * channel values or colors from CoralColors, and some are faded with copy(alpha). verticalGradient
 * runs top to bottom, while linearGradient without offsets runs diagonally from top-left to
 * bottom-right. Some raw stop lists are public so callers can use them alongside their brushes.
 */
package com.zaltero.android.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object CoralGradients {
    /**
     * Three navy stops, each slightly lighter than the one before, give a subtle shift.
     */
    private val navyStops: List<Color> = listOf(
        rgb(0.059, 0.09, 0.165),
        rgb(0.067, 0.102, 0.18),
        rgb(0.078, 0.118, 0.2),
    )

    val habitBackgroundDark: Brush = Brush.verticalGradient(navyStops)
    /**
     * Both the dark and light variants use navyStops, so they render the same, and editing
     * navyStops changes both.
     */
    val habitBackgroundLight: Brush = Brush.verticalGradient(navyStops)

    val habitAccentColors: List<Color> = listOf(
        rgb(0.133, 0.827, 0.933),
        rgb(0.22, 0.741, 0.973),
    )
    /**
     * Built from the public list, so the brush and the raw colors stay in step.
     */
    val habitAccentGradient: Brush = Brush.linearGradient(habitAccentColors)

    val glassOverlay: Brush = Brush.linearGradient(
        listOf(
            Color.White.copy(alpha = 0.2f),
            Color.White.copy(alpha = 0.05f),
        ),
    )

    /**
     * Alpha rises from 0 to 0.3 at the center and falls back to 0, so the band fades out at both
     * edges.
     */
    val shimmer: Brush = Brush.horizontalGradient(
        listOf(
            Color.White.copy(alpha = 0f),
            Color.White.copy(alpha = 0.3f),
            Color.White.copy(alpha = 0f),
        ),
    )

    val mintGradient: Brush = Brush.linearGradient(
        listOf(
            rgb(0.45, 0.72, 0.68),
            rgb(0.52, 0.78, 0.72),
        ),
    )

    val sunnyGradient: Brush = Brush.linearGradient(
        listOf(
            rgb(0.85, 0.78, 0.62),
            rgb(0.88, 0.72, 0.58),
        ),
    )

    // Wellness-specific gradients

    /** Deep ocean gradient */
    val wellnessOceanGradient: Brush = Brush.verticalGradient(
        listOf(
            CoralColors.wellnessOceanLight,
            CoralColors.wellnessOceanDeep,
            CoralColors.wellnessDeepSea,
        ),
    )

    /** Sky to ocean gradient */
    val wellnessSkyOceanGradient: Brush = Brush.verticalGradient(
        listOf(
            CoralColors.wellnessSky,
            CoralColors.wellnessOceanLight,
            CoralColors.wellnessOceanDeep,
        ),
    )

    val wellnessCalmGradient: Brush = Brush.linearGradient(
        listOf(
            CoralColors.wellnessOceanLight.copy(alpha = 0.25f),
            CoralColors.wellnessSeafoam.copy(alpha = 0.15f),
        ),
    )

    /**
     * Only the first two stops are made translucent, and the last uses wellnessOceanDeep as
     * defined.
     */
    val wellnessSunsetGradient: Brush = Brush.verticalGradient(
        listOf(
            CoralColors.wellnessSand.copy(alpha = 0.3f),
            CoralColors.wellnessSunsetPeach.copy(alpha = 0.5f),
            CoralColors.wellnessOceanDeep,
        ),
    )

    val wellnessMistGradient: Brush = Brush.verticalGradient(
        listOf(
            CoralColors.wellnessMist,
            CoralColors.wellnessSky.copy(alpha = 0.4f),
        ),
    )

    val calmCardGradient: Brush = Brush.linearGradient(
        listOf(
            CoralColors.wellnessMist.copy(alpha = 0.8f),
            CoralColors.wellnessSky.copy(alpha = 0.4f),
        ),
    )

    /** Button gradient */
    val primaryButtonColors: List<Color> = listOf(
        rgb(0.133, 0.827, 0.933),
        rgb(0.176, 0.831, 0.749),
    )
    /**
     * Its first stop repeats the first accent color, and its second matches successGradient's
     * first stop. These are separate literals that must be edited together.
     */
    val primaryButtonGradient: Brush = Brush.linearGradient(primaryButtonColors)

    val successGradient: Brush = Brush.linearGradient(
        listOf(
            rgb(0.176, 0.831, 0.749),
            rgb(0.204, 0.863, 0.8),
        ),
    )
}
