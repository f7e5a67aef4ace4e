package com.zaltero.android.backend

import kotlinx.serialization.Serializable

/** A granted per-period reward (item_id + period_key). */
@Serializable
data class ReefRewardDTO(
    val item_id: String,
    val period_key: String,
    val granted_at: String? = null,
    val is_new: Boolean = false,
)
