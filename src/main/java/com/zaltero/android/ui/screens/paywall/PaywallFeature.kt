/*
 * Holds one paywall feature's icon, title, description and display color.
 */
package com.zaltero.android.ui.screens.paywall

import androidx.compose.ui.graphics.Color

data class PaywallFeature(val icon: String, val title: String, val description: String, val color: Color)
