/*
 * Purchasable reef boosts, each carrying a display title, an integer price, an icon name and
 * description text.
 */
package com.zaltero.android.models

enum class ReefBoost(
    val title: String,
    val price: Int,
    val icon: String,
    val description: String
) {
    /**
     * Effects exist here only as description text; nothing in this enum applies them.
     */
    LURE(
        title = "Reef Lure",
        price = 60,
        icon = "sparkles",
        description = "24 hours of visitors arriving hourly at double the odds."
    ),
    SHARK_CALL(
        title = "Shark Call",
        price = 150,
        icon = "bolt.fill",
        description = "A hammerhead or whale shark visits right now."
    )
}
