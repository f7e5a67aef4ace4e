package com.zaltero.android.ui.theme

import q2.r0_2
import q2.r_2
import q2.w_2

object CoralGradients {
    /**
     * Channels rise slightly at each stop, red going 0.059 to 0.067 to 0.078. Both habit
     * backgrounds share this list, so it must stay declared above them, since object properties
     * initialize in textual order.
     */
    private val navyStops: List<w_2> = listOf(
        w_2(rgb(0.059, 0.09, 0.165)),
        w_2(rgb(0.067, 0.102, 0.18)),
        w_2(rgb(0.078, 0.118, 0.2)),
    )

    val habitBackgroundDark: r_2 = r0_2.h(navyStops, 0f, 0f, 14)
    /**
     * Built from the same stops and arguments as habitBackgroundDark, so the two values hold
     * identical content.
     */
    val habitBackgroundLight: r_2 = r0_2.h(navyStops, 0f, 0f, 14)

    /**
     * The first stop matches the first stop of primaryButtonColors.
     */
    val habitAccentColors: List<w_2> = listOf(
        w_2(rgb(0.133, 0.827, 0.933)),
        w_2(rgb(0.22, 0.741, 0.973)),
    )
    /**
     * habitAccentColors must stay above this line for the same initialization-order reason.
     */
    val habitAccentGradient: r_2 = r0_2.f(habitAccentColors)

    val glassOverlay: r_2 = r0_2.f(
        listOf(
            w_2(w_2.c(0.2f, w_2.c)),
            w_2(w_2.c(0.05f, w_2.c)),
        ),
    )

    val shimmer: r_2 = r0_2.c(
        listOf(
            w_2(w_2.c(0f, w_2.c)),
            w_2(w_2.c(0.3f, w_2.c)),
            w_2(w_2.c(0f, w_2.c)),
        ),
        0f,
        0f,
        14,
    )

    val mintGradient: r_2 = r0_2.f(
        listOf(
            w_2(rgb(0.45, 0.72, 0.68)),
            w_2(rgb(0.52, 0.78, 0.72)),
        ),
    )

    val sunnyGradient: r_2 = r0_2.f(
        listOf(
            w_2(rgb(0.85, 0.78, 0.62)),
            w_2(rgb(0.88, 0.72, 0.58)),
        ),
    )

    // Wellness-specific gradients

    /** Deep ocean gradient */
    val wellnessOceanGradient: r_2 = r0_2.h(
        listOf(
            w_2(CoralColors.wellnessOceanLight),
            w_2(CoralColors.wellnessOceanDeep),
            w_2(CoralColors.wellnessDeepSea),
        ),
        0f,
        0f,
        14,
    )

    /** Sky to ocean gradient */
    val wellnessSkyOceanGradient: r_2 = r0_2.h(
        listOf(
            w_2(CoralColors.wellnessSky),
            w_2(CoralColors.wellnessOceanLight),
            w_2(CoralColors.wellnessOceanDeep),
        ),
        0f,
        0f,
        14,
    )

    val wellnessCalmGradient: r_2 = r0_2.f(
        listOf(
            w_2(w_2.c(0.25f, CoralColors.wellnessOceanLight)),
            w_2(w_2.c(0.15f, CoralColors.wellnessSeafoam)),
        ),
    )

    val wellnessSunsetGradient: r_2 = r0_2.h(
        listOf(
            w_2(w_2.c(0.3f, CoralColors.wellnessSand)),
            w_2(w_2.c(0.5f, CoralColors.wellnessSunsetPeach)),
            w_2(CoralColors.wellnessOceanDeep),
        ),
        0f,
        0f,
        14,
    )

    val wellnessMistGradient: r_2 = r0_2.h(
        listOf(
            w_2(CoralColors.wellnessMist),
            w_2(w_2.c(0.4f, CoralColors.wellnessSky)),
        ),
        0f,
        0f,
        14,
    )

    val calmCardGradient: r_2 = r0_2.f(
        listOf(
            w_2(w_2.c(0.8f, CoralColors.wellnessMist)),
            w_2(w_2.c(0.4f, CoralColors.wellnessSky)),
        ),
    )

    /** Button gradient */
    val primaryButtonColors: List<w_2> = listOf(
        w_2(rgb(0.133, 0.827, 0.933)),
        w_2(rgb(0.176, 0.831, 0.749)),
    )
    val primaryButtonGradient: r_2 = r0_2.f(primaryButtonColors)

    /**
     * Starts at the last stop of primaryButtonColors, continuing from the button gradient's end
     * color.
     */
    val successGradient: r_2 = r0_2.f(
        listOf(
            w_2(rgb(0.176, 0.831, 0.749)),
            w_2(rgb(0.204, 0.863, 0.8)),
        ),
    )
}
