/*
 * Holds the app's fixed color palette as a singleton of Compose Colors, built mostly from 0..1 RGB
 * fractions through rgb() and a few from hex strings through coralHex(). Some entries copy others
 * (textPrimary and the wellnessSky, wellnessMist and wellnessDeepSea aliases), so a change to the
 * source value carries over to them. CoralDarkScheme reads several of these values as Material 3
 * roles.
 */
package com.zaltero.android.ui.theme

import androidx.compose.ui.graphics.Color

object CoralColors {
    /**
     * rgb takes fractions of 1 and gives full opacity, so 0.22 is about 56 out of 255.
     */
    val habitPrimaryDark = rgb(0.22, 0.45, 0.58)
    val habitPrimaryLight = rgb(0.45, 0.65, 0.78)
    val habitAccent = rgb(0.85, 0.78, 0.65)

    val habitSteps = rgb(0.45, 0.72, 0.68)
    val habitSleep = rgb(0.58, 0.62, 0.82)
    val habitHeart = rgb(0.85, 0.58, 0.55)
    val habitHRV = rgb(0.68, 0.58, 0.82)
    val habitEnergy = rgb(0.82, 0.72, 0.52)
    val habitDistance = rgb(0.48, 0.68, 0.72)
    val habitExercise = rgb(0.55, 0.72, 0.58)
    val habitRespiratory = rgb(0.58, 0.75, 0.85)
    val habitOxygen = rgb(0.78, 0.55, 0.62)

    val habitCalories = rgb(0.82, 0.72, 0.58)
    val habitProtein = rgb(0.78, 0.58, 0.55)
    val habitCarbs = rgb(0.82, 0.75, 0.55)
    val habitFat = rgb(0.85, 0.72, 0.65)
    val habitWater = rgb(0.52, 0.72, 0.85)

    /**
     * The Dark and Light variants of background and card hold identical values, so either choice
     * renders the same color.
     */
    val habitBackgroundDark = rgb(0.059, 0.09, 0.165)
    val habitBackgroundLight = rgb(0.059, 0.09, 0.165)
    val habitCardDark = rgb(0.118, 0.161, 0.231)
    val habitCardLight = rgb(0.118, 0.161, 0.231)
    val habitTextPrimary = Color.White
    /**
     * Color(Long) reads 0xAARRGGBB, so the 0x99 alpha is 153/255, about 60% opacity over the
     * EBEBF5 tint.
     */
    val habitTextSecondary = Color(0x99EBEBF5)

    val backgroundPrimary = rgb(0.059, 0.09, 0.165)
    val backgroundSecondary = rgb(0.2, 0.255, 0.333)
    val cardBackground = rgb(0.118, 0.161, 0.231)
    /**
     * These aliases must stay below the properties they copy, because object properties initialize
     * in declaration order.
     */
    val textPrimary = habitTextPrimary
    val textSecondary = rgb(0.886, 0.91, 0.941)
    val textTertiary = rgb(0.58, 0.639, 0.722)
    val accentTeal = rgb(0.45, 0.72, 0.68)
    val accentOrange = rgb(0.85, 0.72, 0.58)
    val accentPurple = rgb(0.62, 0.55, 0.75)
    val accentPink = rgb(0.82, 0.62, 0.68)
    val accentGreen = rgb(0.52, 0.72, 0.58)
    val accentBlue = rgb(0.48, 0.65, 0.82)
    /**
     * arcPurple and arcBlue become the primary and secondary roles in CoralDarkScheme.
     */
    val arcPurple = rgb(0.133, 0.827, 0.933)
    val arcBlue = rgb(0.22, 0.741, 0.973)
    val surfaceSecondary = rgb(0.2, 0.255, 0.333)

    val wellnessOceanDeep = rgb(0.18, 0.36, 0.48)
    val wellnessOceanLight = rgb(0.66, 0.83, 0.93)
    val wellnessOceanSurface = rgb(0.78, 0.9, 0.96)
    val wellnessSeafoam = rgb(0.56, 0.86, 0.82)
    val wellnessSand = rgb(0.94, 0.89, 0.82)
    val wellnessSunsetPeach = rgb(0.92, 0.76, 0.72)

    val wellnessSky = backgroundSecondary
    val wellnessMist = cardBackground
    val wellnessDeepSea = backgroundPrimary

    val rankGold = rgb(0.82, 0.72, 0.45)
    val rankSilver = rgb(0.72, 0.75, 0.78)
    val rankBronze = rgb(0.78, 0.62, 0.48)

    val socialActivity = rgb(0.48, 0.68, 0.72)
    val challengeAccent = rgb(0.82, 0.62, 0.58)

    /**
     * Six-digit hex gives opaque colors, e.g. "FF8A50" yields red 255, green 138, blue 80.
     */
    val reefSeaweed = coralHex("1B5E20")
    val reefSeaweedMuted = coralHex("004D40")
    val reefSeaweedBright = coralHex("43A047")
    val reefCoralOrange = coralHex("FF8A50")
    val reefCoralDeepOrange = coralHex("FF7043")
    val reefCoralPink = coralHex("E91E63")
    val reefCoralPurple = coralHex("7B1FA2")
    val reefCoralRed = coralHex("EF5350")
    val reefCoralCyan = coralHex("26C6DA")
    val reefUrchinPurple = coralHex("4A148C")
    val reefShellSand = coralHex("F5DEB3")
    val reefShellSandDark = coralHex("D2B48C")

    val secondaryLabel = Color(0x99EBEBF5)
    /**
     * Alpha 0x4D is 77/255, about 30% opacity, half of secondaryLabel's.
     */
    val tertiaryLabel = Color(0x4DEBEBF5)
    val systemGray6 = Color(0xFF1C1C1E)
    val systemGray5 = Color(0xFF2C2C2E)
    val systemGray4 = Color(0xFF3A3A3C)
    /**
     * Both materials share the 1E293B color and differ only in alpha: 0x8C is about 55% and 0xB3
     * about 70%.
     */
    val ultraThinMaterial = Color(0x8C1E293B)
    val thinMaterial = Color(0xB31E293B)
}
