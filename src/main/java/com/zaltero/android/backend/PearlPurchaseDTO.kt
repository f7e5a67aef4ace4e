/*
 * Serializable record of a pearl purchase, linking a product identifier to its pearl count.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class PearlPurchaseDTO(
    val id: String,
    val product_id: String,
    val pearls: Int,
)
