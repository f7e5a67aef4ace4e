/*
 * Holds one SVG path string per creature, collects them in all, and resolves string ids to a path
 * through pathData. Every string uses only absolute M (move), L (line), C (cubic curve) and Z
 * (close) commands, so a consumer must parse those and scale the numbers from the 100-unit space.
 * Ids and property names differ for several creatures: "sea_dragon" maps to seaDragon and
 * "rare_gold_turtle" maps to turtle. Adding a creature therefore means adding a property, an entry
 * in all and a case in pathData.
 */
package com.zaltero.android.models

/**
 * SVG path data for the creature silhouettes, drawn inside a 100×100 viewBox;
 * [VIEWBOX] is that coordinate space.
 */
object CreatureVectorArt {
    /**
     * This is a Float constant, so it divides float sizes directly. For example, a 200-unit target
     * gives a scale of 200 / VIEWBOX = 2, which maps the point (50,6) to (100,12).
     */
    const val VIEWBOX = 100f

    /**
     * Ten straight segments alternate between five outer tips, such as (50,6) and (95,38), and
     * five inner corners, such as (61,38), to form a five-pointed star.
     */
    val starfish = "M50,6 L61,38 L95,38 L68,58 L79,92 L50,72 L21,92 L32,58 L5,38 L39,38 Z"

    val seahorse = "M58,12 C70,14 72,28 62,32 C54,35 54,44 60,48 C68,53 68,66 60,72 C54,77 56,84 64,84 L62,90 C46,90 44,78 48,70 C52,60 48,54 40,52 C50,47 52,38 47,32 C42,26 46,14 58,12 Z"

    val hermitCrab = "M50,38 C64,38 74,46 74,54 C80,50 84,56 80,60 C77,68 64,72 50,72 C36,72 23,68 20,60 C16,56 20,50 26,54 C26,46 36,38 50,38 Z"

    /**
     * Two mirrored cubic curves form the body from x=20 to x=72, and straight lines out to (90,30)
     * and (90,70) form the tail. pathData also returns this shape for unrecognized ids.
     */
    val clownfish = "M20,50 C28,32 56,30 72,42 L90,30 L90,70 L72,58 C56,70 28,68 20,50 Z"

    /**
     * Sixteen vertices alternate between radius 40 and radius 30 around (50,50) in 22.5-degree
     * steps. For example, 30·sin 22.5° ≈ 11.5 and 30·cos 22.5° ≈ 27.7 give the point (61.5,22.3).
     */
    val urchin = "M50,10 L61.5,22.3 L78.3,21.7 L77.7,38.5 L90,50 L77.7,61.5 L78.3,78.3 L61.5,77.7 L50,90 L38.5,77.7 L21.7,78.3 L22.3,61.5 L10,50 L22.3,38.5 L21.7,21.7 L38.5,22.3 Z"

    val pufferfish = "M46,16 C66,16 80,32 80,50 C86,48 86,56 80,54 C79,72 65,84 46,84 C27,84 14,71 14,50 C14,32 26,16 46,16 Z"

    /**
     * One cubic curve draws the dome from (22,44) to (78,44), then straight lines zigzag back to
     * tentacle tips at y 64 to 70.
     */
    val octopus = "M22,44 C22,16 78,16 78,44 L74,64 L68,54 L62,68 L55,56 L50,70 L45,56 L38,68 L32,54 L26,64 Z"

    val mantaRay = "M50,30 C68,30 90,50 96,58 C80,54 66,54 58,60 L54,84 L50,64 L46,84 L42,60 C34,54 20,54 4,58 C10,50 32,30 50,30 Z"

    val jellyfish = "M22,44 C22,20 78,20 78,44 C78,50 74,52 72,50 L70,64 L66,52 L62,66 L58,52 L54,68 L50,52 L46,68 L42,52 L38,66 L34,52 L30,64 L28,50 C26,52 22,50 22,44 Z"

    val lionfish = "M22,52 C30,44 50,42 62,48 L60,30 L64,44 L68,28 L72,46 L76,30 L80,48 C84,50 86,50 90,48 L84,58 C74,64 40,64 22,52 Z"

    val nautilus = "M52,86 C28,86 14,64 22,42 C28,26 48,18 64,24 C78,29 84,46 76,58 C70,66 58,68 52,60 C47,53 51,44 60,46 C55,42 47,44 46,52 C45,62 55,70 66,66 Z"

    val morayEel = "M18,28 C38,22 44,42 40,52 C36,62 44,74 64,72 C80,70 86,58 82,50 C88,60 82,80 62,82 C40,84 28,66 34,52 C38,42 34,32 18,36 Z"

    val turtle = "M50,26 C40,26 34,32 34,40 L22,32 L30,44 C26,48 24,54 26,60 L16,64 L28,66 C32,74 40,78 50,78 C60,78 68,74 72,66 L84,64 L74,60 C76,54 74,48 70,44 L78,32 L66,40 C66,32 60,26 50,26 Z"

    val angelfish = "M42,50 L58,22 L60,40 C72,42 72,46 66,48 L86,50 L66,52 C72,54 72,58 60,60 L58,78 L42,50 L28,58 C22,52 22,48 28,42 Z"

    val hammerhead = "M10,36 L24,46 C40,50 56,50 66,51 L92,44 L92,58 L66,53 C56,54 40,54 24,58 L10,64 L18,50 Z"

    val whaleShark = "M14,50 C24,34 56,34 78,44 L92,32 L90,50 L92,68 L78,56 C56,66 24,66 14,50 Z"

    val seaDragon = "M56,12 C68,14 70,28 60,32 L72,30 L62,40 C56,46 56,52 62,56 L74,54 L62,62 C56,68 58,78 66,80 L60,88 C48,90 44,80 48,72 C40,74 34,68 40,62 C46,58 44,50 38,48 C46,44 46,36 40,32 C48,30 50,20 56,12 Z"

    val angler = "M30,54 C30,38 48,32 60,40 L60,30 C60,24 66,24 66,30 L64,42 C70,48 72,58 66,68 L74,64 L70,72 L62,68 C52,76 36,72 30,60 L22,66 L28,56 L20,52 L28,50 Z"

    val leviathan = "M8,64 C16,52 22,52 28,62 C34,52 40,52 46,62 C52,52 58,52 64,62 C70,54 78,52 86,58 L92,50 L90,64 C82,62 78,66 72,72 C64,78 54,76 50,70 C44,76 34,78 28,72 C22,76 14,74 10,66 Z"

    val phoenix = "M20,52 C28,38 50,36 64,44 L74,32 L72,42 L82,34 L78,46 L88,42 L80,52 L88,60 L78,56 L82,66 L72,58 L74,68 L64,58 C50,66 28,66 20,52 Z"

    val kraken = "M50,14 C60,14 66,24 66,36 C66,44 62,50 58,54 L64,60 L58,60 L60,70 L54,62 L56,76 L50,64 L52,80 L46,66 L44,80 L38,64 L34,76 L36,62 L28,70 L34,58 L24,62 L32,52 C30,48 34,44 34,36 C34,24 40,14 50,14 Z"

    /**
     * Holds 21 strings, one per property, in a different order from pathData, so a list index
     * carries no id.
     */
    val all: List<String> = listOf(
        starfish,
        seahorse,
        hermitCrab,
        clownfish,
        urchin,
        pufferfish,
        octopus,
        mantaRay,
        jellyfish,
        lionfish,
        nautilus,
        morayEel,
        turtle,
        angelfish,
        hammerhead,
        whaleShark,
        seaDragon,
        angler,
        leviathan,
        phoenix,
        kraken,
    )

    /**
     * Returns the path data for [id]; falls back to the clownfish silhouette
     * for any id not recognized here.
     */
    fun pathData(id: String): String = when (id) {
        "leviathan" -> leviathan
        "kraken" -> kraken
        "sea_dragon" -> seaDragon
        "phoenix_fish" -> phoenix
        "deep_sea_angler" -> angler
        "whale_shark" -> whaleShark
        "rare_gold_turtle" -> turtle
        "hammerhead" -> hammerhead
        "moray_eel" -> morayEel
        "manta_ray" -> mantaRay
        "nautilus" -> nautilus
        "angel_fish" -> angelfish
        "lionfish" -> lionfish
        "pufferfish" -> pufferfish
        "clownfish" -> clownfish
        "biolum_jelly" -> jellyfish
        "sea_urchin" -> urchin
        "seahorse" -> seahorse
        "starfish" -> starfish
        "hermit_crab" -> hermitCrab
        "octopus" -> octopus
        else -> clownfish
    }
}
