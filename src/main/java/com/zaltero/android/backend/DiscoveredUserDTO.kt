package com.zaltero.android.backend

import kotlinx.serialization.Serializable

// ───────────────────────── Discovery ─────────────────────────

@Serializable
data class DiscoveredUserDTO(
    val id: String,
    val username: String,
    val display_name: String? = null,
    val avatar_url: String? = null,
)
