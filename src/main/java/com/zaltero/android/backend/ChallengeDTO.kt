/*
 * Serializable challenge record holding both participant ids, string start and end dates, each
 * side's score and a status.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeDTO(
    val id: String,
    val challenger_id: String,
    val challenged_id: String,
    val start_date: String,
    val end_date: String,
    val challenger_score: Int,
    val challenged_score: Int,
    val status: String,
)
