/*
 * Turns hex strings and 0..1 fractions into Compose Colors for the CoralColors palette.
 */
package com.zaltero.android.ui.theme

import androidx.compose.ui.graphics.Color

// Accepts RGB (3 digits), RRGGBB (6) or AARRGGBB (8); any other length yields the fallback components.
fun coralHex(hex: String): Color {
    // Dropping non-alphanumeric characters lets "#FF8A50" parse like "FF8A50".
    val h = hex.filter { it.isLetterOrDigit() }
    val l = h.toLongOrNull(16) ?: 0L
    val comps: List<Long> = when (h.length) {
        // Each nibble times 17 widens to 8 bits, e.g. "F80" gives 255, 136, 0.
        3 -> listOf(255L, (l shr 8) * 17, (l shr 4 and 0xF) * 17, (l and 0xF) * 17)
        6 -> listOf(255L, l shr 16, l shr 8 and 0xFF, l and 0xFF)
        8 -> listOf(l shr 24, l shr 16 and 0xFF, l shr 8 and 0xFF, l and 0xFF)
        else -> listOf(1L, 1L, 1L, 0L)
    }
    // comps stores alpha first, so index 0 goes into Color's last, alpha argument.
    return Color(comps[1] / 255f, comps[2] / 255f, comps[3] / 255f, comps[0] / 255f)
}

internal fun rgb(r: Double, g: Double, b: Double) = Color(r.toFloat(), g.toFloat(), b.toFloat())
