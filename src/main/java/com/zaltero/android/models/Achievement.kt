/*
 * Defines the achievement catalogue and decides, from a UserProgress snapshot, whether each
 * achievement's goal is met and how close the user is to it. Each Achievement pairs display data
 * (name, icon, Category, Tier) with a Requirement and an XP reward. checkRequirement and progress
 * both switch over the Requirement subtype and read the matching UserProgress counter, so they
 * stay in step for each goal. The companion object holds the fixed list `all` and offers lookup by
 * id and filtering by category. Nothing here changes UserProgress; callers read these results and
 * record unlocks themselves.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors

/**
 * Defines all unlockable achievements — their types, categories,
 * tiers, requirements and the static catalogue of all achievements.
 */


// MARK: - Achievement

data class Achievement(
    val id: String,
    val name: String,
    val description: String,
    val icon: String,
    val category: Category,
    val tier: Tier,
    val requirement: Requirement,
    val xpReward: Int
) {
    // MARK: Category

    enum class Category(val rawValue: String) {
        /**
         * The rawValue is the plural label of the category, such as "Streaks", not the enum
         * constant's name, so code that matches on text must use these strings.
         */
        STREAK("Streaks"),
        ACTIVITY("Activity"),
        NUTRITION("Nutrition"),
        SOCIAL("Social"),
        MILESTONE("Milestones"),
        SEASONAL("Seasonal");

        /**
         * The `when` has no else branch, so adding a Category constant fails to compile until it
         * gets a colour here and an icon below.
         */
        val color: Color get() = when (this) {
            STREAK      -> SystemColors.orange
            ACTIVITY   -> SystemColors.green
            NUTRITION  -> SystemColors.blue
            SOCIAL     -> SystemColors.purple
            MILESTONE  -> SystemColors.yellow
            SEASONAL   -> SystemColors.cyan
        }

        /**
         * These icon names belong to the category as a whole; each Achievement also carries its
         * own icon string, and the two can differ, as with STREAK's "flame.fill" and streak_3's
         * "flame".
         */
        val icon: String get() = when (this) {
            STREAK      -> "flame.fill"
            ACTIVITY    -> "figure.run"
            NUTRITION   -> "fork.knife"
            SOCIAL      -> "person.2.fill"
            MILESTONE   -> "star.fill"
            SEASONAL    -> "sparkles"
        }
    }

    // MARK: Tier

    enum class Tier(val rawValue: Int) {
        /**
         * rawValue runs from 1 for BRONZE to 4 for PLATINUM, so tiers can be ordered or compared
         * by this number.
         */
        BRONZE(1), SILVER(2), GOLD(3), PLATINUM(4);

        /**
         * Gives the display name for each tier, kept separate from the constant name so the text
         * can change without renaming the enum.
         */
        val tierName: String get() = when (this) {
            BRONZE   -> "Bronze"
            SILVER   -> "Silver"
            GOLD     -> "Gold"
            PLATINUM -> "Platinum"
        }

        /**
         * Each colour is built from red, green and blue floats in the 0 to 1 range with full
         * alpha; BRONZE, for example, is red 0.80, green 0.50, blue 0.20.
         */
        val color: Color get() = when (this) {
            BRONZE   -> Color(0.80f, 0.50f, 0.20f)
            SILVER   -> Color(0.75f, 0.75f, 0.75f)
            GOLD     -> Color(1.00f, 0.84f, 0.00f)
            PLATINUM -> Color(0.90f, 0.95f, 1.00f)
        }
    }

    // MARK: Requirement

    sealed class Requirement {
        /**
         * Each subtype stores a single threshold that is matched to one UserProgress field.
         * Because the class is sealed and both `when` blocks below have no else branch, a new
         * subtype must be handled in checkRequirement and in progress before the code compiles.
         */
        data class Streak(val days: Int)                  : Requirement()
        data class MealsScanned(val count: Int)           : Requirement()
        data class ChatMessages(val count: Int)           : Requirement()
        data class DaysLogged(val count: Int)             : Requirement()
        data class StepsGoals(val count: Int)             : Requirement()
        data class SleepGoals(val count: Int)             : Requirement()
        data class HydrationGoals(val count: Int)         : Requirement()
        data class NutritionGoals(val count: Int)         : Requirement()
        data class MeditationsCompleted(val count: Int)   : Requirement()
        data class MoodCheckIns(val count: Int)           : Requirement()
        data class JournalEntries(val count: Int)         : Requirement()
        data class AchievementsUnlocked(val count: Int)   : Requirement()
        /**
         * The level field holds the required level, which is compared directly with
         * UserProgress.level, not an XP total.
         */
        data class Level(val level: Int)                  : Requirement()
        data class TotalXP(val amount: Int)               : Requirement()
        data class FriendsAdded(val count: Int)           : Requirement()
        data class ChallengesWon(val count: Int)          : Requirement()
        data class ChallengesCompleted(val count: Int)    : Requirement()
        data class CompetitionsWon(val count: Int)        : Requirement()
        data class TopTenFinishes(val count: Int)         : Requirement()
        /**
         * The only goal that is not a counter: it holds the event key, which must match an entry
         * in participatedEventIDs. That key is not the achievement id; event_new_year, for
         * example, looks for "new_year_kickoff".
         */
        data class ParticipateInEvent(val eventId: String): Requirement()
    }

    // MARK: Requirement Check

    fun checkRequirement(progress: UserProgress): Boolean = when (val req = requirement) {
        is Requirement.TotalXP              -> progress.totalXP >= req.amount
        is Requirement.Level                -> progress.level >= req.level
        is Requirement.Streak               -> progress.currentStreak >= req.days
        is Requirement.MealsScanned         -> progress.totalMealsScanned >= req.count
        is Requirement.ChatMessages         -> progress.totalChatMessages >= req.count
        is Requirement.DaysLogged           -> progress.totalDaysLogged >= req.count
        is Requirement.StepsGoals           -> progress.stepsGoalsHit >= req.count
        is Requirement.SleepGoals           -> progress.sleepGoalsHit >= req.count
        is Requirement.HydrationGoals       -> progress.hydrationGoalsHit >= req.count
        is Requirement.NutritionGoals       -> progress.nutritionGoalsHit >= req.count
        is Requirement.MeditationsCompleted -> progress.meditationsCompleted >= req.count
        is Requirement.MoodCheckIns         -> progress.moodCheckIns >= req.count
        is Requirement.JournalEntries       -> progress.journalEntriesWritten >= req.count
        is Requirement.AchievementsUnlocked -> progress.unlockedAchievementIDs.size >= req.count
        is Requirement.FriendsAdded         -> progress.friendsAdded >= req.count
        is Requirement.ChallengesWon        -> progress.challengesWon >= req.count
        is Requirement.ChallengesCompleted  -> progress.challengesCompleted >= req.count
        is Requirement.CompetitionsWon      -> progress.competitionsWon >= req.count
        is Requirement.TopTenFinishes       -> progress.topTenFinishes >= req.count
        is Requirement.ParticipateInEvent   -> progress.participatedEventIDs
            .contains(req.eventId)
    }

    /**
     * Asks UserProgress whether this id is already recorded and does not evaluate the requirement.
     * An achievement can therefore pass checkRequirement while isUnlocked still returns false,
     * until the caller stores it.
     */
    fun isUnlocked(progress: UserProgress) = progress.hasAchievement(id)

    // MARK: Progress (0.0–1.0)

    fun progress(userProgress: UserProgress): Double {
        // Divides as doubles and caps at 1.0. A streak of 4 against 7 days gives 0.571, and 12
        // against 7 gives 1.0, not 1.71. There is no lower bound, so a negative counter yields a
        // negative ratio. A required value of 0 gives Infinity, which caps to 1.0, or NaN when
        // current is also 0, because minOf passes NaN through; no catalogue entry uses 0.
        fun prog(current: Int, required: Int) =
            minOf(current.toDouble() / required.toDouble(), 1.0)

        // Mirrors checkRequirement branch for branch with the same UserProgress fields. For any
        // counter goal, the result reaches 1.0 exactly when checkRequirement turns true. For
        // AchievementsUnlocked the count is the size of unlockedAchievementIDs, so collector_5
        // with 3 recorded ids reports 0.6.
        return when (val req = requirement) {
            is Requirement.TotalXP              -> prog(userProgress.totalXP, req.amount)
            is Requirement.Level                -> prog(userProgress.level, req.level)
            is Requirement.Streak               -> prog(userProgress.currentStreak, req.days)
            is Requirement.MealsScanned         -> prog(userProgress.totalMealsScanned, req.count)
            is Requirement.ChatMessages         -> prog(userProgress.totalChatMessages, req.count)
            is Requirement.DaysLogged           -> prog(userProgress.totalDaysLogged, req.count)
            is Requirement.StepsGoals           -> prog(userProgress.stepsGoalsHit, req.count)
            is Requirement.SleepGoals           -> prog(userProgress.sleepGoalsHit, req.count)
            is Requirement.HydrationGoals       -> prog(userProgress.hydrationGoalsHit, req.count)
            is Requirement.NutritionGoals       -> prog(userProgress.nutritionGoalsHit, req.count)
            is Requirement.MeditationsCompleted -> prog(userProgress.meditationsCompleted, req.count)
            is Requirement.MoodCheckIns         -> prog(userProgress.moodCheckIns, req.count)
            is Requirement.JournalEntries       -> prog(userProgress.journalEntriesWritten, req.count)
            is Requirement.AchievementsUnlocked -> prog(userProgress.unlockedAchievementIDs.size, req.count)
            is Requirement.FriendsAdded         -> prog(userProgress.friendsAdded, req.count)
            is Requirement.ChallengesWon        -> prog(userProgress.challengesWon, req.count)
            is Requirement.ChallengesCompleted  -> prog(userProgress.challengesCompleted, req.count)
            is Requirement.CompetitionsWon      -> prog(userProgress.competitionsWon, req.count)
            is Requirement.TopTenFinishes       -> prog(userProgress.topTenFinishes, req.count)
            is Requirement.ParticipateInEvent   -> {
                // Event participation has no partial state, so the bar jumps straight from 0.0 to
                // 1.0 once the event key appears in participatedEventIDs.
                if (userProgress.participatedEventIDs.contains(req.eventId)) 1.0 else 0.0
            }
        }
    }

    // MARK: Static Catalogue

    companion object {
        /**
         * Returns the first entry whose id matches, or null for an unknown id. Every catalogue id
         * is distinct, so at most one entry can match. Display names do repeat: "Health Guru" is
         * used for both chat_100 and level_10, so lookups must use the id, never the name.
         */
        fun achievement(withID: String) = all.firstOrNull { it.id == withID }
        /**
         * Keeps catalogue order. The set is decided by the category field, not by the MARK groups:
         * the Mind & Body entries (meditation, mood, journal) are ACTIVITY, so they come back with
         * the step and sleep goals. Hydration and nutrition-log goals fall under NUTRITION.
         */
        fun achievements(category: Category) = all.filter { it.category == category }

        /**
         * The list is built once and read by both lookups above. Within a group, entries go from
         * lower to higher thresholds and tiers, and the final argument of each entry is the
         * xpReward; nothing in this class adds those rewards to totalXP. Ids must stay unique for
         * achievement(withID) and hasAchievement to resolve one entry. The AchievementsUnlocked
         * goals (collector_5 at 5, collector_15 at 15) count recorded ids, so unlocking any other
         * entry moves their progress. The TotalXP goals (xp_1000, xp_10000) read totalXP, which
         * can include XP granted by achievements. Seasonal entries depend on event keys being
         * written into participatedEventIDs elsewhere; their description text is not checked by
         * code.
         */
        val all: List<Achievement> = listOf(

            // MARK: Streak Achievements
            Achievement("streak_3",
                "Getting Started", "Maintain a 3-day streak",
                "flame", Category.STREAK, Tier.BRONZE,
                Requirement.Streak(3), 50),
            Achievement("streak_7",
                "Week Warrior", "Maintain a 7-day streak",
                "flame.fill", Category.STREAK, Tier.SILVER,
                Requirement.Streak(7), 100),
            Achievement("streak_30",
                "Monthly Master", "Maintain a 30-day streak",
                "flame.circle.fill", Category.STREAK, Tier.GOLD,
                Requirement.Streak(30), 500),
            Achievement("streak_100",
                "Unstoppable", "Maintain a 100-day streak",
                "flame.circle", Category.STREAK, Tier.PLATINUM,
                Requirement.Streak(100), 2000),

            // MARK: Activity Achievements
            Achievement("steps_1",
                "First Steps", "Hit your step goal once",
                "figure.walk", Category.ACTIVITY, Tier.BRONZE,
                Requirement.StepsGoals(1), 25),
            Achievement("steps_10",
                "Walking Wonder", "Hit your step goal 10 times",
                "figure.walk.circle", Category.ACTIVITY, Tier.SILVER,
                Requirement.StepsGoals(10), 150),
            Achievement("steps_50",
                "Step Champion", "Hit your step goal 50 times",
                "figure.walk.circle.fill", Category.ACTIVITY, Tier.GOLD,
                Requirement.StepsGoals(50), 500),
            Achievement("sleep_7",
                "Well Rested", "Hit your sleep goal 7 times",
                "moon.zzz.fill", Category.ACTIVITY, Tier.SILVER,
                Requirement.SleepGoals(7), 100),

            // MARK: Nutrition Achievements
            Achievement("meal_1",
                "AI Explorer", "Scan your first meal",
                "camera.viewfinder", Category.NUTRITION, Tier.BRONZE,
                Requirement.MealsScanned(1), 25),
            Achievement("meal_10",
                "Food Tracker", "Scan 10 meals",
                "camera.fill", Category.NUTRITION, Tier.SILVER,
                Requirement.MealsScanned(10), 150),
            Achievement("meal_50",
                "Nutrition Ninja", "Scan 50 meals",
                "fork.knife.circle.fill", Category.NUTRITION, Tier.GOLD,
                Requirement.MealsScanned(50), 500),
            Achievement("hydration_7",
                "Hydration Habit", "Hit your water goal 7 days",
                "drop", Category.NUTRITION, Tier.BRONZE,
                Requirement.HydrationGoals(7), 75),
            Achievement("hydration_30",
                "Water Champion", "Hit your water goal 30 days",
                "drop.fill", Category.NUTRITION, Tier.SILVER,
                Requirement.HydrationGoals(30), 200),
            Achievement("hydration_100",
                "Hydration Master", "Hit your water goal 100 days",
                "drop.circle.fill", Category.NUTRITION, Tier.GOLD,
                Requirement.HydrationGoals(100), 500),
            Achievement("nutrition_7",
                "Meal Logger", "Log all meals for 7 days",
                "fork.knife", Category.NUTRITION, Tier.BRONZE,
                Requirement.NutritionGoals(7), 100),
            Achievement("nutrition_30",
                "Nutrition Pro", "Log all meals for 30 days",
                "fork.knife.circle", Category.NUTRITION, Tier.SILVER,
                Requirement.NutritionGoals(30), 300),

            // MARK: Mind & Body Achievements
            Achievement("meditation_1",
                "First Breath", "Complete your first meditation",
                "wind", Category.ACTIVITY, Tier.BRONZE,
                Requirement.MeditationsCompleted(1), 25),
            Achievement("meditation_10",
                "Zen Apprentice", "Complete 10 meditations",
                "leaf", Category.ACTIVITY, Tier.SILVER,
                Requirement.MeditationsCompleted(10), 100),
            Achievement("meditation_50",
                "Zen Master", "Complete 50 meditations",
                "leaf.fill", Category.ACTIVITY, Tier.GOLD,
                Requirement.MeditationsCompleted(50), 300),
            Achievement("mood_7",
                "Mood Tracker", "Log your mood for 7 days",
                "face.smiling", Category.ACTIVITY, Tier.BRONZE,
                Requirement.MoodCheckIns(7), 75),
            Achievement("mood_30",
                "Mindful Month", "Log your mood for 30 days",
                "face.smiling.fill", Category.ACTIVITY, Tier.SILVER,
                Requirement.MoodCheckIns(30), 250),
            Achievement("journal_10",
                "Reflective Writer", "Write 10 journal entries",
                "square.and.pencil", Category.ACTIVITY, Tier.BRONZE,
                Requirement.JournalEntries(10), 100),
            Achievement("journal_50",
                "Self-Aware", "Write 50 journal entries",
                "book.fill", Category.ACTIVITY, Tier.GOLD,
                Requirement.JournalEntries(50), 300),

            // MARK: Social Achievements
            Achievement("chat_1",
                "Curious Mind", "Ask your first health question",
                "bubble.left", Category.SOCIAL, Tier.BRONZE,
                Requirement.ChatMessages(1), 15),
            Achievement("chat_20",
                "Chat Champion", "Ask 20 health questions",
                "bubble.left.fill", Category.SOCIAL, Tier.SILVER,
                Requirement.ChatMessages(20), 100),
            Achievement("chat_100",
                "Health Guru", "Ask 100 health questions",
                "bubble.left.and.bubble.right.fill", Category.SOCIAL, Tier.GOLD,
                Requirement.ChatMessages(100), 400),
            Achievement("friend_1",
                "Social Butterfly", "Add your first friend",
                "person.badge.plus", Category.SOCIAL, Tier.BRONZE,
                Requirement.FriendsAdded(1), 25),
            Achievement("friend_5",
                "Squad Goals", "Add 5 friends",
                "person.2", Category.SOCIAL, Tier.SILVER,
                Requirement.FriendsAdded(5), 100),
            Achievement("friend_10",
                "Social Champion", "Add 10 friends",
                "person.3.fill", Category.SOCIAL, Tier.GOLD,
                Requirement.FriendsAdded(10), 250),
            Achievement("challenge_1",
                "Competitor", "Complete your first challenge",
                "bolt", Category.SOCIAL, Tier.BRONZE,
                Requirement.ChallengesCompleted(1), 50),
            Achievement("challenge_win_1",
                "Victor", "Win your first challenge",
                "bolt.fill", Category.SOCIAL, Tier.SILVER,
                Requirement.ChallengesWon(1), 100),
            Achievement("challenge_win_10",
                "Duel Master", "Win 10 challenges",
                "bolt.circle.fill", Category.SOCIAL, Tier.GOLD,
                Requirement.ChallengesWon(10), 500),
            Achievement("top_10",
                "Top 10", "Finish in the top 10 of a monthly competition",
                "medal", Category.SOCIAL, Tier.SILVER,
                Requirement.TopTenFinishes(1), 200),
            Achievement("champion_1",
                "Champion", "Win a monthly competition",
                "trophy.fill", Category.SOCIAL, Tier.GOLD,
                Requirement.CompetitionsWon(1), 500),
            Achievement("champion_3",
                "Legendary", "Win 3 monthly competitions",
                "crown.fill", Category.SOCIAL, Tier.PLATINUM,
                Requirement.CompetitionsWon(3), 2000),

            // MARK: Milestone Achievements
            Achievement("level_5",
                "Rising Star", "Reach level 5",
                "star", Category.MILESTONE, Tier.BRONZE,
                Requirement.Level(5), 100),
            Achievement("level_10",
                "Health Guru", "Reach level 10",
                "star.fill", Category.MILESTONE, Tier.SILVER,
                Requirement.Level(10), 250),
            Achievement("level_25",
                "Elite Status", "Reach level 25",
                "star.circle.fill", Category.MILESTONE, Tier.GOLD,
                Requirement.Level(25), 750),
            Achievement("xp_1000",
                "XP Hunter", "Earn 1,000 total XP",
                "bolt.fill", Category.MILESTONE, Tier.SILVER,
                Requirement.TotalXP(1000), 100),
            Achievement("xp_10000",
                "XP Legend", "Earn 10,000 total XP",
                "bolt.circle.fill", Category.MILESTONE, Tier.PLATINUM,
                Requirement.TotalXP(10000), 1000),
            Achievement("collector_5",
                "Badge Collector", "Unlock 5 achievements",
                "trophy", Category.MILESTONE, Tier.BRONZE,
                Requirement.AchievementsUnlocked(5), 150),
            Achievement("collector_15",
                "Achievement Hunter", "Unlock 15 achievements",
                "trophy.fill", Category.MILESTONE, Tier.GOLD,
                Requirement.AchievementsUnlocked(15), 500),

            // MARK: Seasonal Achievements
            Achievement("event_winter_solstice",
                "Winter Solstice", "Log a meditation on the shortest day of the year",
                "snowflake", Category.SEASONAL, Tier.SILVER,
                Requirement.ParticipateInEvent("winter_solstice"), 250),
            Achievement("event_new_year",
                "New Year, New Me", "Complete a perfect day in January",
                "fireworks", Category.SEASONAL, Tier.GOLD,
                Requirement.ParticipateInEvent("new_year_kickoff"), 500),
            Achievement("event_spring_cleaning",
                "Spring Cleaning", "Clear your dashboard tasks 3 days in a row during Spring",
                "leaf.circle", Category.SEASONAL, Tier.SILVER,
                Requirement.ParticipateInEvent("spring_cleaning"), 300),
        )
    }
}
