package com.zaltero.android.backend

import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.DateFormatters
import kotlinx.serialization.Serializable

/**
 * Property names follow the snake_case JSON keys; nullable fields default to null so absent keys
 * still decode.
 */
@Serializable
data class UserProfileDTO(
    val id: String,
    val username: String,
    val display_name: String? = null,
    val avatar_url: String? = null,
    val bio: String? = null,
    val is_competing: Boolean? = null,
    val privacy_level: String? = null,
    val created_at: String? = null,
    val name_change_count: Int? = null,
    val profile_skin_id: String? = null,
) {
    /**
     * Missing or unreadable values get defaults: createdAt becomes the current time, competing
     * defaults to true, count to 0, and unrecognised privacy levels fall back to EVERYONE.
     */
    fun toUserProfile(): UserProfile = UserProfile(
        id = id,
        username = username,
        displayName = display_name,
        avatarUrl = avatar_url,
        bio = bio,
        createdAt = DateFormatters.parseISO(created_at) ?: System.currentTimeMillis(),
        isCompeting = is_competing ?: true,
        privacyLevel = UserProfile.PrivacyLevel.from(privacy_level ?: "everyone")
            ?: UserProfile.PrivacyLevel.EVERYONE,
        nameChangeCount = name_change_count ?: 0,
        profileSkinId = profile_skin_id,
    )
}
