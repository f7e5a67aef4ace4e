/*
 * Holds a fixed catalog of journal prompts, each tagged with a category and optionally a mood,
 * plus lookups that list prompts by category or draw one at random. The category enum maps each
 * value to a theme color and an icon name for display. Mood-bound prompts are left out of category
 * listings and surface only through randomPrompt, either matched to the given mood or in the
 * unfiltered random draw. The catalog is built once in the companion object, read by both lookups
 * and never changed.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors

data class JournalPrompt(
    val text: String,
    val category: PromptCategory,
    val mood: Mood?
) {
    /**
     * The id is the prompt text itself, so two prompts with identical text would share an id;
     * every text in the catalog is currently distinct.
     */
    val id: String get() = text

    /**
     * rawValue holds the display-case label, e.g. GOALS gives "Goals".
     */
    enum class PromptCategory(val rawValue: String) {
        GRATITUDE("Gratitude"),
        REFLECTION("Reflection"),
        GOALS("Goals"),
        EMOTIONS("Emotions"),
        GROWTH("Growth");

        /**
         * This when is exhaustive over the enum, so adding a category fails to compile until it
         * gets a color branch here and an icon branch below.
         */
        val color: Color
            get() = when (this) {
                GRATITUDE -> SystemColors.pink
                REFLECTION -> SystemColors.blue
                GOALS -> SystemColors.orange
                EMOTIONS -> SystemColors.purple
                GROWTH -> SystemColors.green
            }

        val icon: String
            get() = when (this) {
                GRATITUDE -> "heart.fill"
                REFLECTION -> "thought.bubble.fill"
                GOALS -> "target"
                EMOTIONS -> "face.smiling.fill"
                GROWTH -> "leaf.fill"
            }
    }

    companion object {
        /**
         * The catalog has fifteen general prompts, three per category with a null mood, then eight
         * mood-bound prompts, all in EMOTIONS.
         */
        val prompts: List<JournalPrompt> = listOf(
            // Gratitude prompts
            JournalPrompt("What are three things you're grateful for today?", PromptCategory.GRATITUDE, null),
            JournalPrompt("Who made a positive impact on your day and why?", PromptCategory.GRATITUDE, null),
            JournalPrompt("What small moment brought you joy today?", PromptCategory.GRATITUDE, null),

            // Reflection prompts
            JournalPrompt("What did you learn about yourself today?", PromptCategory.REFLECTION, null),
            JournalPrompt("If you could redo one thing from today, what would it be?", PromptCategory.REFLECTION, null),
            JournalPrompt("What's on your mind right now?", PromptCategory.REFLECTION, null),

            // Goals prompts
            JournalPrompt("What's one thing you want to accomplish tomorrow?", PromptCategory.GOALS, null),
            JournalPrompt("What progress did you make toward your goals today?", PromptCategory.GOALS, null),
            JournalPrompt("What's holding you back from reaching your potential?", PromptCategory.GOALS, null),

            // Emotions prompts
            JournalPrompt("What emotions did you experience today and why?", PromptCategory.EMOTIONS, null),
            JournalPrompt("What triggered your strongest emotion today?", PromptCategory.EMOTIONS, null),
            JournalPrompt("How did you handle a difficult feeling today?", PromptCategory.EMOTIONS, null),

            // Growth prompts
            JournalPrompt("What's one thing you did outside your comfort zone?", PromptCategory.GROWTH, null),
            JournalPrompt("How have you grown in the past month?", PromptCategory.GROWTH, null),
            JournalPrompt("What habit are you trying to build or break?", PromptCategory.GROWTH, null),

            // Mood-specific prompts
            JournalPrompt("What's contributing to your positive energy today?", PromptCategory.EMOTIONS, Mood.EXCITED),
            JournalPrompt("What's making you feel content right now?", PromptCategory.EMOTIONS, Mood.HAPPY),
            JournalPrompt("What's helping you stay peaceful today?", PromptCategory.EMOTIONS, Mood.CALM),
            JournalPrompt("What might help restore your energy?", PromptCategory.EMOTIONS, Mood.TIRED),
            JournalPrompt("What might help lift your spirits?", PromptCategory.EMOTIONS, Mood.SAD),
            JournalPrompt("What's frustrating you and how might you address it?", PromptCategory.EMOTIONS, Mood.ANGRY),
            JournalPrompt("What's causing stress and what's within your control?", PromptCategory.EMOTIONS, Mood.STRESSED),
            JournalPrompt("What specific worry is on your mind right now?", PromptCategory.EMOTIONS, Mood.ANXIOUS)
        )

        /**
         * Prompts with a mood are excluded, so EMOTIONS yields only its three general prompts, not
         * the eight mood-bound ones.
         */
        fun prompts(category: PromptCategory): List<JournalPrompt> =
            prompts.filter { it.category == category && it.mood == null }

        /**
         * With a mood, it draws from prompts bound to that mood. With no mood, or a mood no prompt
         * carries, it draws from all twenty-three, which can return a prompt bound to some other
         * mood.
         */
        fun randomPrompt(mood: Mood? = null): JournalPrompt {
            if (mood != null) {
                // The early return skips the general draw only when a match exists; an empty match
                // list yields null and falls through.
                prompts.filter { it.mood == mood }.randomOrNull()?.let { return it }
            }
            return prompts.randomOrNull() ?: prompts[0]
        }
    }
}
