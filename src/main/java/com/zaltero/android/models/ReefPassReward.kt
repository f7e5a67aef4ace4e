/*
 * Models a tier reward as an item, pearls or a lure, each with a display title.
 */
package com.zaltero.android.models

/// One reward on a Reef Pass tier track.
sealed class ReefPassReward {
    /**
     * Items missing from the catalog show "Reef item".
     */
    val title: String
        get() = when (this) {
            is Item -> ReefItem.get(itemId)?.name ?: "Reef item"
            is Pearls -> "$amount pearls"
            is Lure -> "${hours}h Reef Lure"
        }

    data class Item(val itemId: String) : ReefPassReward()

    data class Pearls(val amount: Int) : ReefPassReward()

    data class Lure(val hours: Int) : ReefPassReward()
}
