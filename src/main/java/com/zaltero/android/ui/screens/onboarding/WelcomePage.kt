/*
 * Holds one onboarding page's icon, icon color, texts and feature lines.
 */
package com.zaltero.android.ui.screens.onboarding

import androidx.compose.ui.graphics.Color

data class WelcomePage(val icon: String, val iconColor: Color, val title: String, val subtitle: String, val features: List<String>)
