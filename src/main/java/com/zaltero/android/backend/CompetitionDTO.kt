/*
 * Serializable competition for one month and year, with prize, status and optional winner.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class CompetitionDTO(
    val id: String,
    val month: Int,
    val year: Int,
    val prize_amount: Double,
    val winner_id: String? = null,
    val status: String,
)
