/*
 * Fills the two profile nutrition states from concurrent fetches, setting the friend's first.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.runtime.MutableState
import com.zaltero.android.backend.SupabaseManager
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.UserProfile
import kotlinx.coroutines.async

/**
 * Results go only into the given MutableState holders; this function returns nothing.
 */
internal suspend fun loadProfileNutrition(
    scope: kotlinx.coroutines.CoroutineScope,
    supabase: SupabaseManager,
    friend: UserProfile,
    friendNutrition: MutableState<NutritionSummary?>,
    myNutrition: MutableState<NutritionSummary?>,
) {
    // The friend's and the current user's summaries are fetched concurrently.
    val friendData = scope.async { fetchFriendNutrition(supabase, friend) }
    // Read once into a local so the null check below smart-casts it to String.
    val currentUserId = supabase.currentUserId
    // With no signed-in user, no request starts and myNutrition ends up null.
    val myData = if (currentUserId != null) {
        scope.async { fetchMyNutrition(supabase, currentUserId) }
    } else null
    // If this await throws, myNutrition is never assigned.
    friendNutrition.value = friendData.await()
    myNutrition.value = myData?.await()
}
