/*
 * Completes sign-in for a received session by passing its user's id to the manager; a session
 * without a user returns without doing anything.
 */
package com.zaltero.android.backend

import io.github.jan.supabase.auth.user.UserSession
import kotlinx.coroutines.CoroutineScope

internal class HandleDeepLinkSessionJob(
    private val session: UserSession,
    private val manager: SupabaseManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val user = session.user ?: return
        manager.completeSignIn(user.id)
    }
}
