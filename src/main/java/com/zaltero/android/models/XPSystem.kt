/*
 * Turns an experience-point total into a level on a quadratic curve, then maps that level to a
 * display title and a league tier with its color and icon. xpRequired and level are inverses:
 * level finds the highest level whose threshold the XP has reached. Titles and tiers use their own
 * level bands, so the two do not change together. Nothing here holds state.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.Serializable

/**
 * XP / Leveling / League Tier system.
 */
object XPSystem {

    /** Quadratic leveling: XP = 100 x (Level - 1)^2 */
    fun xpRequired(level: Int): Int = 100 * (level - 1).coerceAtLeast(0).let { it * it }

    /**
     * Inverts xpRequired as floor(sqrt(xp / 100)) + 1. For example, 2500 XP gives 6, which matches
     * xpRequired(6) = 2500, while 2499 XP gives 5. Negative XP makes the square root NaN, which
     * toInt turns into 0, giving level 1. The result is capped at 100, reached at 980100 XP.
     */
    fun level(xp: Int): Int {
        val lvl = Math.floor(Math.sqrt(xp / 100.0)).toInt() + 1
        return lvl.coerceAtMost(100)
    }

    /**
     * Only levels below 1 or above 100 fall through to "Novice", and level never returns those.
     */
    fun title(level: Int): String = when (level) {
        in 1..5 -> "Beginner"
        in 6..10 -> "Explorer"
        in 11..20 -> "Committed"
        in 21..35 -> "Dedicated"
        in 36..50 -> "Champion"
        in 51..70 -> "Master"
        in 71..85 -> "Legend"
        in 86..99 -> "Elite"
        100 -> "Transcendent"
        else -> "Novice"
    }

    @Serializable
    enum class LeagueTier(val rawValue: String) {
        SEED("Seed"), IRON("Iron"), BRONZE("Bronze"), SILVER("Silver"),
        GOLD("Gold"), PLATINUM("Platinum"), DIAMOND("Diamond"),
        MASTER("Master"), LEGEND("Legend");

        /**
         * The when has no else, so adding a tier will not compile until that tier gets a color and
         * an icon.
         */
        val color: Color get() = when (this) {
            SEED -> SystemColors.green
            IRON -> SystemColors.gray
            BRONZE -> SystemColors.brown
            SILVER -> SystemColors.blue
            GOLD -> SystemColors.yellow
            PLATINUM -> SystemColors.teal
            DIAMOND -> SystemColors.cyan
            MASTER -> SystemColors.purple
            LEGEND -> SystemColors.orange
        }

        val icon: String get() = when (this) {
            SEED -> "leaf.fill"
            IRON -> "shield.fill"
            BRONZE -> "shield.lefthalf.filled"
            SILVER -> "shield.righthalf.filled"
            GOLD -> "crown.fill"
            PLATINUM -> "star.fill"
            DIAMOND -> "diamond.fill"
            MASTER -> "bolt.fill"
            LEGEND -> "flame.fill"
        }

        companion object {
            /**
             * Tier bands are uneven, so level 66 lands in DIAMOND and level 96 in LEGEND. Any
             * level outside 1..100 falls back to SEED.
             */
            fun tier(level: Int): LeagueTier = when (level) {
                in 1..10 -> SEED
                in 11..20 -> IRON
                in 21..30 -> BRONZE
                in 31..40 -> SILVER
                in 41..50 -> GOLD
                in 51..65 -> PLATINUM
                in 66..80 -> DIAMOND
                in 81..95 -> MASTER
                in 96..100 -> LEGEND
                else -> SEED
            }
        }
    }

    /**
     * Derives the color through the tier, so every level in one tier band shares one color.
     */
    fun color(level: Int): Color = LeagueTier.tier(level).color

    /**
     * Each action grants its own fixed XP amount, read from xpValue.
     */
    enum class Reward(val xpValue: Int) {
        DAILY_LOGIN(10),
        HIT_STEP_GOAL(50),
        HIT_SLEEP_GOAL(30),
        SCAN_MEAL(10),
        CHAT_MESSAGE(15),
        COMPLETE_INSIGHTS(20),
        HIT_HYDRATION_GOAL(25),
        HIT_NUTRITION_GOAL(30),
        COMPLETE_MEDITATION(20),
        MOOD_CHECK_IN(15),
        JOURNAL_ENTRY(15),
        ADD_FRIEND(20),
        WIN_CHALLENGE(100),
        COMPLETE_CHALLENGE(50),
        TOP_TEN_FINISH(200),
        WIN_COMPETITION(500),
        STREAK_BONUS_7_DAY(100),
        STREAK_BONUS_30_DAY(500),
        ACHIEVEMENT_UNLOCK(50),
        CHEER_FRIEND(5),
        DAILY_COMBO_BONUS(50),
        LOG_WATER(5),
        LOG_FOOD(10);
    }
}
