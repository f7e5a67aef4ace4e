package com.zaltero.android.models

import kotlinx.serialization.Serializable

// ─── User Goals ──────────────────────────────────────────────────────────────

@Serializable
class UserNutritionGoals(
    var dailyCalories: Int = 2000,
    var proteinGrams: Int = 150,
    var carbsGrams: Int = 200,
    var fatGrams: Int = 65,
    var waterOhz: Int = 64
)
