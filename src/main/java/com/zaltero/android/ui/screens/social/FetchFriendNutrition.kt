/*
 * Both nutrition loaders call this to fetch a friend's nutrition summary for today.
 */
package com.zaltero.android.ui.screens.social

import com.zaltero.android.backend.SupabaseManager
import com.zaltero.android.models.UserProfile

/**
 * Fetches by the friend's id only.
 */
internal suspend fun fetchFriendNutrition(
    supabase: SupabaseManager,
    friend: UserProfile,
) = supabase.fetchUserTodayNutrition(friend.id)
