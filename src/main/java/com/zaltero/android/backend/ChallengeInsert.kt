/*
 * Serializable challenge payload without the id and score fields that ChallengeDTO carries.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeInsert(
    val challenger_id: String,
    val challenged_id: String,
    val start_date: String,
    val end_date: String,
    val status: String,
)
