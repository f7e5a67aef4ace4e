/*
 * Enumerates the four visual effect kinds a reef item can carry.
 */
package com.zaltero.android.models

enum class ReefItemEffect {
    NONE,

    GLOW_PULSE,

    SPARKLE,

    SHIMMER,
}
