/*
 * Wraps each screen view in a parameterless composable, so callers can reference a screen without
 * supplying its arguments; the meal scanner's callback only writes the meal name to the log.
 */
package com.zaltero.android.ui

import androidx.compose.runtime.Composable
import com.zaltero.android.ui.screens.dashboard.DashboardView
import com.zaltero.android.ui.screens.nutrition.NutritionView
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.screens.social.SocialView
import com.zaltero.android.ui.screens.wellness.WellnessView

@Composable
fun dashboardScreen() {
    DashboardView()
}

@Composable
fun socialScreen() {
    SocialView()
}

@Composable
fun paywallScreen() {
    PaywallView()
}

@Composable
fun mealScannerScreen() {
    // The scanner's onBack hands over a MealEntry, so it is routed to logMeal instead of
    // navigation.
    com.zaltero.android.ui.screens.ai.MealScannerView(onBack = ::logMeal)
}

@Composable
fun wellnessScreen() {
    WellnessView()
}

@Composable
fun nutritionScreen() {
    NutritionView()
}

/**
 * Logs at info level under the Nutrition tag; nothing else happens.
 */
private fun logMeal(meal: com.zaltero.android.models.MealEntry) {
    android.util.Log.i("Nutrition", "Meal logged: ${meal.name}")
}
