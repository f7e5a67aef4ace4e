/*
 * Wraps composable content in a Material 3 theme with one fixed dark color scheme and a typography
 * mapped from IOSFont. No light scheme exists and nothing reads the system dark-mode setting, so
 * every screen under ZalteRoTheme gets the same colors. The palette comes from CoralColors, with
 * the error red taken from SystemColors.
 */
package com.zaltero.android.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here keep darkColorScheme's defaults, so adding a palette color to the UI may need
 * a matching role here.
 */
private val CoralDarkScheme = darkColorScheme(
    primary = CoralColors.arcPurple,
    onPrimary = Color.Black,
    primaryContainer = CoralColors.habitPrimaryDark,
    secondary = CoralColors.arcBlue,
    onSecondary = Color.Black,
    background = CoralColors.backgroundPrimary,
    surface = CoralColors.cardBackground,
    surfaceVariant = CoralColors.backgroundSecondary,
    surfaceTint = CoralColors.arcPurple,
    error = SystemColors.red,
    onError = Color.White,
    outline = Color.White.copy(alpha = 0.12f),
    surfaceContainerHigh = CoralColors.cardBackground,
    surfaceContainerHighest = CoralColors.backgroundSecondary,
    onBackground = Color.White,
    onSurface = Color.White,
    onSurfaceVariant = CoralColors.textSecondary,
)

/**
 * Maps IOSFont directly, not CoralFont's bolded copies, so Material components use IOSFont's own
 * weights; roles left unset, such as displayMedium, keep Material defaults.
 */
private val CoralTypographyM3 = Typography(
    displayLarge = IOSFont.largeTitle,
    headlineLarge = IOSFont.largeTitle,
    headlineMedium = IOSFont.title,
    headlineSmall = IOSFont.title2,
    titleLarge = IOSFont.title3,
    titleMedium = IOSFont.headline,
    titleSmall = IOSFont.subheadline,
    bodyLarge = IOSFont.body,
    bodyMedium = IOSFont.callout,
    bodySmall = IOSFont.footnote,
    labelLarge = IOSFont.headline,
    labelMedium = IOSFont.caption,
    labelSmall = IOSFont.caption2,
)

@Composable
fun ZalteRoTheme(content: @Composable () -> Unit) {
    // Every descendant reading MaterialTheme.colorScheme or typography gets these fixed values.
    MaterialTheme(colorScheme = CoralDarkScheme, typography = CoralTypographyM3, content = content)
}
