/*
 * Models the condition that unlocks a reef element and turns each condition into a short progress
 * line for display.
 */
package com.zaltero.android.models

sealed class ReefUnlockRequirement {
    data object Always : ReefUnlockRequirement()
    data class TotalXP(val amount: Int) : ReefUnlockRequirement()
    data class Streak(val days: Int) : ReefUnlockRequirement()
    data class CreaturesDiscovered(val count: Int) : ReefUnlockRequirement()

    /**
     * The when is exhaustive over all four subclasses, so a new requirement type won't compile
     * until it gets a description here.
     */
    val progressDescription: String
        get() = when (this) {
            is Always -> "Part of your starting reef"
            is TotalXP -> "Reach $amount XP"
            is Streak -> "Keep a $days-day streak"
            is CreaturesDiscovered -> "Discover $count creatures"
        }
}
