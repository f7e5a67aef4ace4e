/*
 * Groups one ModelStore per persisted model type, each built from the given context, a name string
 * and that model type's serializer. Callers reach a type's data through the matching property.
 * Nothing here is shared between stores beyond the context.
 */
package com.zaltero.android.services

import android.content.Context
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.JournalEntry
import com.zaltero.android.models.MealTemplate
import com.zaltero.android.models.MeditationSession
import com.zaltero.android.models.MoodEntry
import com.zaltero.android.models.SleepSession
import com.zaltero.android.models.UserHydrationGoals
import com.zaltero.android.models.UserNutritionGoals
import com.zaltero.android.models.WaterEntry

/** Thin persistent store for each model type. */
class AppSchema(context: Context) {
    /**
     * All nine stores are created eagerly when an AppSchema is constructed, in declaration order,
     * so building one instantiates every store at once.
     */
    val waterEntries = ModelStore(context, "WaterEntry", WaterEntry.serializer())
    val hydrationGoals = ModelStore(context, "UserHydrationGoals", UserHydrationGoals.serializer())
    val foodEntries = ModelStore(context, "FoodEntry", FoodEntry.serializer())
    val nutritionGoals = ModelStore(context, "UserNutritionGoals", UserNutritionGoals.serializer())
    val mealTemplates = ModelStore(context, "MealTemplate", MealTemplate.serializer())
    val sleepSessions = ModelStore(context, "SleepSession", SleepSession.serializer())
    val moodEntries = ModelStore(context, "MoodEntry", MoodEntry.serializer())
    val journalEntries = ModelStore(context, "JournalEntry", JournalEntry.serializer())
    val meditationSessions = ModelStore(context, "MeditationSession", MeditationSession.serializer())
}
