/*
 * Models reef creatures decoded from a bundled JSON list and served through a lazily built catalog
 * in the companion object. Each creature turns its hex color string into an opaque color and maps
 * its id to a glyph, icon names, an optional image asset and vector path data, with defaults for
 * unlisted ids. The nested rarity enum holds the serialized names used in the JSON and a theme
 * color for badges.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.Locale

@Serializable
data class ReefCreature(
    val id: String,
    val name: String,
    val description: String,
    private val color: String,
    val rarity: Rarity
) {
    /**
     * The string is parsed as base 16 and the alpha byte forced on, so "1E90FF" becomes
     * 0xFF1E90FF; a string that is not valid hex throws NumberFormatException on every read.
     */
    val displayColor: Color get() = Color(color.toLong(16) or 0xFF000000)
    val emojiGlyph: String
        get() = when (id) {
            "starfish" -> "\u2B50\uFE0F"
            "angel_fish" -> "\uD83D\uDC20"
            "hermit_crab" -> "\uD83E\uDD80"
            "seahorse" -> "\uD83C\uDF31"
            "octopus" -> "\uD83D\uDC19"
            "moray_eel" -> "\uD83D\uDC0D"
            "deep_sea_angler" -> "\uD83C\uDFA3"
            "sea_urchin" -> "\uD83E\uDEB8"
            "lionfish" -> "\uD83D\uDC1F"
            "biolum_jelly" -> "\uD83E\uDEBC"
            "kraken" -> "\uD83E\uDD91"
            "leviathan" -> "\uD83D\uDC32"
            "sea_dragon" -> "\uD83D\uDC09"
            "pufferfish" -> "\uD83D\uDC21"
            "whale_shark" -> "\uD83D\uDC0B"
            "manta_ray" -> "\uD83D\uDC1F"
            "hammerhead" -> "\uD83E\uDD88"
            "nautilus" -> "\uD83D\uDC1A"
            "phoenix_fish" -> "\uD83D\uDD25"
            "rare_gold_turtle" -> "\uD83D\uDC22"
            else -> "\uD83D\uDC20"
        }
    /**
     * Ids not listed here fall back to iconName, so both getters give the same name for those
     * creatures.
     */
    val fallbackSymbolName: String
        get() = when (id) {
            "leviathan" -> "wave.3.forward.circle.fill"
            "kraken" -> "hurricane"
            "whale_shark" -> "fish.fill"
            "manta_ray" -> "rays"
            "hammerhead" -> "bolt.fill"
            "nautilus" -> "fossil.shell.fill"
            "sea_dragon" -> "leaf.fill"
            "lionfish" -> "sun.max.fill"
            "moray_eel" -> "scribble.variable"
            "phoenix_fish" -> "flame.fill"
            else -> iconName
        }
    val glowColorHex: Long get() = color.toLong(16) or 0xFF000000
    val iconName: String
        get() = when (id) {
            "starfish" -> "star.fill"
            "hermit_crab" -> "ladybug.fill"
            "octopus" -> "viewfinder"
            "sea_urchin" -> "seal.fill"
            else -> "fish.fill"
        }
    /**
     * Null means the creature has no image asset; three ids reuse the id itself as the asset name.
     */
    val imageAssetName: String?
        get() = when (id) {
            "angel_fish" -> id
            "deep_sea_angler" -> id
            "biolum_jelly" -> id
            "rare_gold_turtle" -> "turtle_texture"
            else -> null
        }
    val vectorPathData: String get() = CreatureVectorArt.pathData(id)

    @Serializable
    enum class Rarity(val rawValue: String) {
        @SerialName("common")
        COMMON("common"),
        @SerialName("rare")
        RARE("rare"),
        @SerialName("legendary")
        LEGENDARY("legendary"),
        @SerialName("mythic")
        MYTHIC("mythic");

        val color: Color
            get() = when (this) {
                COMMON -> SystemColors.gray
                RARE -> SystemColors.blue
                LEGENDARY -> SystemColors.orange
                MYTHIC -> SystemColors.purple
            }
        // Compose stores an sRGB color's ARGB in the upper 32 bits of value, so shifting it down
        // gives an ARGB long in the same form as glowColorHex.
        val badgeColorHex: Long get() = color.value.toLong() ushr 32
        // "legendary" becomes "Legendary".
        val displayName: String get() = rawValue.replaceFirstChar { it.uppercase(Locale.ROOT) }
    }

    companion object {
        /**
         * Decoded once on first access and shared by creatures and get, which both keep JSON
         * order; get returns the first match for a duplicate id.
         */
        val all: List<ReefCreature> by lazy { loadCreatures() }

        fun creatures(rarity: Rarity): List<ReefCreature> = all.filter { it.rarity == rarity }

        operator fun get(id: String): ReefCreature? = all.firstOrNull { it.id == id }

        private fun loadCreatures(): List<ReefCreature> {
            // A missing resource makes either !! throw, and the default Json rejects any key the
            // class does not declare.
            val stream = ReefCreature::class.java.classLoader!!.getResourceAsStream("Creatures.json")
            val text = stream!!.bufferedReader().use { it.readText() }
            return Json.decodeFromString(ListSerializer(serializer()), text)
        }
    }
}
