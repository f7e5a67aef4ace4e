package com.zaltero.android.backend

import com.zaltero.android.models.PlacedReefItem
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

// MARK: - Reef Layout (Backend Row)

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ReefLayoutDTO(
    val user_id: String,
    // Sent even when empty, so a cleared reef clears the cloud layout.
    @EncodeDefault val placements: List<PlacedReefItem> = emptyList(),
    val inventory: Map<String, Int>? = null,
    val pearls: Int? = null,
    val health_state: String? = null,
    val total_xp: Int? = null,
    val current_streak: Int? = null,
    val updated_at: String? = null
)
