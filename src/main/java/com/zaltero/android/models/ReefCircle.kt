/*
 * Serializable circle; memberCount is stored apart from members, and description and weeklyGoal
 * default to null.
 */
package com.zaltero.android.models

import kotlinx.serialization.Serializable

@Serializable
data class ReefCircle(
    val id: String,
    val name: String,
    val description: String? = null,
    val memberCount: Int,
    val members: List<CircleMember>,
    val weeklyGoal: CircleGoal? = null
)
