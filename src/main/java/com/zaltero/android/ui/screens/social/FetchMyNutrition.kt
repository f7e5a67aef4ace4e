/*
 * Fetches today's nutrition for a given user id.
 */
package com.zaltero.android.ui.screens.social

import com.zaltero.android.backend.SupabaseManager

/**
 * The caller supplies the id.
 */
internal suspend fun fetchMyNutrition(supabase: SupabaseManager, userId: String) =
    supabase.fetchUserTodayNutrition(userId)
