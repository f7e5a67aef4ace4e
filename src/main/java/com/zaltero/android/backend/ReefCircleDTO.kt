/*
 * Serializable circle record whose description and member count may be absent and then default to
 * null.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class ReefCircleDTO(
    val id: String,
    val name: String,
    val description: String? = null,
    val member_count: Int? = null,
)
