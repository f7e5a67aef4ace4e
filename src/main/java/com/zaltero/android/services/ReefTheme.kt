/*
 * Gives each of four reef themes a display string, a Pro flag and the colors a scene is drawn
 * with: one light-ray color, a sand list and an open-water list. Every color property is an
 * exhaustive when over the enum, so a new case will not compile until each property has a branch
 * for it. Nothing is cached, so each read calls coralHex again and builds a new list.
 */
package com.zaltero.android.services

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.coralHex

/// Visual themes with their colors. The Pro-gating bool lives here too.
enum class ReefTheme(val rawValue: String) {
    /**
     * Declaration order sets ordinal and entries order. Coastal Shallows comes first and is the
     * only theme with isPro false.
     */
    COASTAL_SHALLOWS("Coastal Shallows"),
    BIOLUMINESCENT_NIGHT("Bioluminescent Night"),
    DEEP_TRENCH("Deep Trench"),
    TROPICAL_SUNSET("Tropical Sunset");

    /**
     * id just returns rawValue, so changing a display string also changes the id.
     */
    val id: String get() = rawValue

    /// Every theme except Coastal Shallows is Pro-only.
    val isPro: Boolean get() = this != COASTAL_SHALLOWS

    /// Color of the light rays.
    val lightRayColor: Color
        get() = when (this) {
            COASTAL_SHALLOWS -> coralHex("D8F6FF")
            BIOLUMINESCENT_NIGHT -> coralHex("6BFFE0")
            DEEP_TRENCH -> coralHex("9FD9E8")
            TROPICAL_SUNSET -> coralHex("FFE2A8")
        }

    /// Sand floor colors.
    val sandColors: List<Color>
        get() = when (this) {
            // Every sand list has exactly three entries, kept in the order written, so code that
            // reads them by index can rely on that count for all four themes.
            COASTAL_SHALLOWS -> listOf(
                coralHex("D4A574"),
                coralHex("C4956A"),
                coralHex("A67C52"),
            )
            BIOLUMINESCENT_NIGHT -> listOf(
                coralHex("141E30"),
                coralHex("243B55"),
                coralHex("2C5364"),
            )
            DEEP_TRENCH -> listOf(
                coralHex("000000"),
                coralHex("0B1023"),
                coralHex("0F172A"),
            )
            TROPICAL_SUNSET -> listOf(
                coralHex("FF9966"),
                coralHex("FF5E62"),
                coralHex("C24448"),
            )
        }

    /// Open-water gradient colors.
    val waterGradient: List<Color>
        get() = when (this) {
            // Every water list has exactly four entries, one more than the sand lists. Their order
            // within the list is kept as written.
            COASTAL_SHALLOWS -> listOf(
                coralHex("3FC9E4"),
                coralHex("1E8FC0"),
                coralHex("10538C"),
                coralHex("0A2A52"),
            )
            BIOLUMINESCENT_NIGHT -> listOf(
                coralHex("3B3A87"),
                coralHex("2A2560"),
                coralHex("16123A"),
                coralHex("080720"),
            )
            DEEP_TRENCH -> listOf(
                coralHex("0E7C8A"),
                coralHex("07525F"),
                coralHex("032B38"),
                coralHex("00121B"),
            )
            TROPICAL_SUNSET -> listOf(
                coralHex("FFC66E"),
                coralHex("F0895C"),
                coralHex("6E4B78"),
                coralHex("2B3358"),
            )
        }
}
