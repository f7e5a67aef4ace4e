/*
 * Wraps the nutrition and hydration screens as parameterless composables; both hydration entry
 * points render the same HydrationView.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.runtime.Composable
import com.zaltero.android.ui.screens.hydration.HydrationView
import com.zaltero.android.ui.screens.nutrition.NutritionView

@Composable internal fun nutritionViewContent() = NutritionView()

@Composable internal fun hydrationViewContent() = HydrationView()

@Composable internal fun hydrationWidgetContent() = HydrationView()
