/*
 * Holds the content of one onboarding page: an icon name with its tint, a title, a subtitle and
 * feature lines.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.ui.graphics.Color

data class OnboardingPage(
    val icon: String,
    val iconColor: Color,
    val title: String,
    val subtitle: String,
    val features: List<String>,
)
