/*
 * Reports true once the session status is anything other than Initializing.
 */
package com.zaltero.android.backend

import io.github.jan.supabase.auth.status.SessionStatus

internal class CheckSessionStatusFilter {
    suspend operator fun invoke(status: SessionStatus): Boolean = status !is SessionStatus.Initializing
}
