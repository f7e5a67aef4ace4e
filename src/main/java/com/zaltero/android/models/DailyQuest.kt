/*
 * Defines a serializable daily quest and builds a three-quest board from a fixed catalogue of
 * eight quests, one for each QuestType. generateDailyQuests takes an optional focus string. The
 * focus rewrites some quest titles and descriptions, and it also picks which quest types lead the
 * board. The other quests are shuffled to fill the remaining slots. isCompleted and completedAt
 * are mutable; generated quests start incomplete with no completion time.
 */
package com.zaltero.android.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DailyQuest - Daily quest system for gamification.
 */
@Serializable
data class DailyQuest(
    val id: String,
    val title: String,
    val description: String,
    val icon: String,
    val xpReward: Int,
    val questType: QuestType,
    var isCompleted: Boolean,
    var completedAt: Long? = null
) {
    /**
     * rawValue holds the same strings as the SerialName annotations, so JSON values and rawValue
     * agree; renaming one without the other makes them differ.
     */
    @Serializable
    enum class QuestType(val rawValue: String) {
        @SerialName("steps") STEPS("steps"),
        @SerialName("hydration") HYDRATION("hydration"),
        @SerialName("nutrition") NUTRITION("nutrition"),
        @SerialName("meditation") MEDITATION("meditation"),
        @SerialName("mood") MOOD("mood"),
        @SerialName("sleep") SLEEP("sleep"),
        @SerialName("mealScan") MEAL_SCAN("mealScan"),
        @SerialName("chat") CHAT("chat");

        /**
         * Only MEAL_SCAN differs from a capitalized rawValue, reading "Meal Scan" instead of
         * "MealScan".
         */
        val displayName: String
            get() = when (this) {
                STEPS -> "Steps"
                HYDRATION -> "Hydration"
                NUTRITION -> "Nutrition"
                MEDITATION -> "Meditation"
                MOOD -> "Mood"
                SLEEP -> "Sleep"
                MEAL_SCAN -> "Meal Scan"
                CHAT -> "Chat"
            }
    }

    companion object {
        /**
         * Generate daily quest board.
         * Quests matching the focus come first, the rest are shuffled; at most 3 quests of distinct types are picked.
         */
        fun generateDailyQuests(focus: String?): List<DailyQuest> {
            // Each quest is worth 25 XP. Only the focus values consistency, hydration, nutrition
            // and sleep change any text, and each changes only its own quest (consistency changes
            // the steps quest).
            val allQuests = listOf(
                DailyQuest(
                    id = "steps_goal",
                    title = if (focus == "consistency") "Steady Current" else "Step Master",
                    description = if (focus == "consistency") "Take a consistent movement break today" else "Hit your daily step goal",
                    icon = "figure.walk",
                    xpReward = 25,
                    questType = QuestType.STEPS,
                    isCompleted = false
                ),
                DailyQuest(
                    id = "hydration_goal",
                    title = if (focus == "hydration") "Reef Current Reset" else "Hydrated Hero",
                    description = if (focus == "hydration") "Prioritize your hydration goal today" else "Drink your full water goal",
                    icon = "drop.fill",
                    xpReward = 25,
                    questType = QuestType.HYDRATION,
                    isCompleted = false
                ),
                DailyQuest(
                    id = "nutrition_goal",
                    title = if (focus == "nutrition") "Reef Fuel Plan" else "Meal Logger",
                    description = if (focus == "nutrition") "Log balanced meals to tune your reef diagnosis" else "Log all 3 meals today",
                    icon = "fork.knife",
                    xpReward = 25,
                    questType = QuestType.NUTRITION,
                    isCompleted = false
                ),
                DailyQuest(
                    id = "meditation_goal",
                    title = "Zen Moment",
                    description = "Complete a 5+ min meditation",
                    icon = "leaf.fill",
                    xpReward = 25,
                    questType = QuestType.MEDITATION,
                    isCompleted = false
                ),
                DailyQuest(
                    id = "mood_goal",
                    title = "Mood Check",
                    description = "Log your mood for today",
                    icon = "face.smiling",
                    xpReward = 25,
                    questType = QuestType.MOOD,
                    isCompleted = false
                ),
                DailyQuest(
                    id = "sleep_goal",
                    title = if (focus == "sleep") "Lagoon Recovery" else "Well Rested",
                    description = if (focus == "sleep") "Protect your recovery window" else "Get 7+ hours of sleep",
                    icon = "moon.fill",
                    xpReward = 25,
                    questType = QuestType.SLEEP,
                    isCompleted = false
                ),
                DailyQuest(
                    id = "scan_meal",
                    title = "AI Nutrition",
                    description = "Scan a meal with your camera",
                    icon = "camera.viewfinder",
                    xpReward = 25,
                    questType = QuestType.MEAL_SCAN,
                    isCompleted = false
                ),
                DailyQuest(
                    id = "chat_ai",
                    title = "Health Chat",
                    description = "Ask the AI a health question",
                    icon = "bubble.left.fill",
                    xpReward = 25,
                    questType = QuestType.CHAT,
                    isCompleted = false
                ),
            )

            // Any other focus, including null or "meditation", falls back to leading with STEPS
            // alone.
            val prioritizedTypes = when (focus) {
                "nutrition" -> listOf(QuestType.NUTRITION, QuestType.MEAL_SCAN)
                "sleep" -> listOf(QuestType.SLEEP, QuestType.MEDITATION)
                "hydration" -> listOf(QuestType.HYDRATION)
                "consistency" -> listOf(QuestType.STEPS, QuestType.MOOD)
                else -> listOf(QuestType.STEPS)
            }

            // filter keeps catalogue order, not the order of prioritizedTypes: with focus "sleep"
            // the board starts with Zen Moment and then Lagoon Recovery, because MEDITATION comes
            // before SLEEP in allQuests.
            val prioritized = allQuests.filter { it.questType in prioritizedTypes }
            // Shuffling only the non-priority quests means the leading quests stay fixed between
            // calls while the later slots change: one slot for two-type priorities, two slots for
            // single-type ones.
            val remaining = allQuests.filterNot { it.questType in prioritizedTypes }.shuffled()
            // selectedTypes keeps a second quest of an already chosen type off the board, and the
            // size check caps the board at three. Every priority list has at most two types, so
            // priority quests always make the board.
            val selectedTypes = mutableSetOf<QuestType>()
            val selected = mutableListOf<DailyQuest>()

            (prioritized + remaining).forEach { quest ->
                if (quest.questType in selectedTypes || selected.size >= 3) return@forEach
                selected += quest
                selectedTypes += quest.questType
            }

            // Example: focus "nutrition" yields Reef Fuel Plan, then AI Nutrition, then one random
            // quest from the other six types. The result always has three quests, since the
            // catalogue holds eight distinct types.
            return selected
        }
    }
}
