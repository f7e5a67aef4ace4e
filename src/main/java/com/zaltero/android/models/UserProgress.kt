/*
 * Holds one user's mutable, serializable progress record: XP, streak counters, cumulative activity
 * and social tallies, ID lists, daily reset markers, streak freeze charges and daily quests.
 * Level, league and the XP thresholds are not stored. They are recomputed from totalXP through
 * XPSystem on every read, so changing totalXP alone updates them. The create factory seeds the
 * quest list, while the bare constructor leaves it empty.
 */
package com.zaltero.android.models

import kotlinx.serialization.Serializable

/**
 * Tracks all user progress, XP, levels, streaks, quests, and collections.
 */
@Serializable
class UserProgress(
    // ─── XP & Level ────────────────────────────────────────

    var totalXP: Int = 0,

    // ─── Streaks ───────────────────────────────────────────

    var currentStreak: Int = 0,
    var longestStreak: Int = 0,
    var lastActiveDate: Long? = null,

    // ─── Cumulative Stats ──────────────────────────────────

    var totalMealsScanned: Int = 0,
    var totalChatMessages: Int = 0,
    var totalDaysLogged: Int = 0,
    var stepsGoalsHit: Int = 0,
    var sleepGoalsHit: Int = 0,
    var hydrationGoalsHit: Int = 0,
    var nutritionGoalsHit: Int = 0,
    var meditationsCompleted: Int = 0,
    var moodCheckIns: Int = 0,
    var journalEntriesWritten: Int = 0,
    var averageDailyProtein: Double = 0.0,
    var averageDailyCarbs: Double = 0.0,
    var averageDailyFat: Double = 0.0,

    // ─── Social & Competition ──────────────────────────────

    var friendsAdded: Int = 0,
    var challengesWon: Int = 0,
    var challengesCompleted: Int = 0,
    var competitionsWon: Int = 0,
    var topTenFinishes: Int = 0,

    // ─── Achievements ──────────────────────────────────────

    var unlockedAchievementIDs: MutableList<String> = mutableListOf(),

    // ─── Creatures ─────────────────────────────────────────

    var collectedCreatureIDs: MutableList<String> = mutableListOf(),

    // ─── Events ────────────────────────────────────────────

    var participatedEventIDs: MutableList<String> = mutableListOf(),

    // ─── Daily XP Tracking ─────────────────────────────────

    var dailyXPEarned: Int = 0,
    var dailyLoginClaimed: Boolean = false,
    var lastDailyReset: Long? = null,

    // ─── Streak Freeze ─────────────────────────────────────

    var streakFreezeCharges: Int = 1,
    var streakFreezeLastEarned: Long? = null,

    // ─── Daily Quests ──────────────────────────────────────

    var dailyQuests: MutableList<DailyQuest> = mutableListOf()
) {
    val level: Int get() = XPSystem.level(totalXP)
    val levelDisplay: String get() = "Level $level"
    val currentLeague: XPSystem.LeagueTier get() = XPSystem.LeagueTier.tier(level)

    val xpForCurrentLevel: Int get() = XPSystem.xpRequired(level)
    val xpForNextLevel: Int get() = XPSystem.xpRequired(level + 1)

    /**
     * Gives the fraction of the way from the current level's threshold to the next. For example,
     * with thresholds of 100 and 250 and a totalXP of 160, it returns (160 - 100) / 150 = 0.4.
     */
    val levelProgress: Double
        get() {
            val current = xpForCurrentLevel
            val next = xpForNextLevel
            val range = next - current
            // A zero or negative gap between thresholds would make the division meaningless, so
            // the level counts as full.
            if (range <= 0) return 1.0
            return (totalXP - current).toDouble() / range.toDouble()
        }

    val xpToNextLevel: Int get() = xpForNextLevel - totalXP

    /**
     * This is a linear scan of a list. Nothing here stops the same ID from being added twice.
     */
    fun hasAchievement(id: String): Boolean = id in unlockedAchievementIDs

    /**
     * all returns true on an empty list, so a user with no quests reads as having completed them
     * all.
     */
    val allQuestsCompleted: Boolean get() = dailyQuests.all { it.isCompleted }

    val completedQuestsCount: Int get() = dailyQuests.count { it.isCompleted }

    companion object {
        /** Creates a new user with starter daily quests */
        fun create(focus: String?): UserProgress {
            // Every other field keeps its default, including one streak freeze charge.
            return UserProgress(
                dailyQuests = DailyQuest.generateDailyQuests(focus).toMutableList()
            )
        }
    }
}
