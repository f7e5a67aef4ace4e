package com.zaltero.android.ui.screens.dashboard

/**
 * The motion style used to animate a drawn creature.
 */
enum class SwimStyle {
    FISH,
    PUFFER,
    SHARK,
    EEL,
    RAY,
    JELLY,
    OCTOPUS,
    TURTLE,
    SEAHORSE,
}
