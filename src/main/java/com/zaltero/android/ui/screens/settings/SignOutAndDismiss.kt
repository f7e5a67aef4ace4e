/*
 * Signs out, then dismisses the screen; a sign-out exception skips dismissal.
 */
package com.zaltero.android.ui.screens.settings

import com.zaltero.android.backend.SupabaseManager
import com.zaltero.android.ui.navigation.Navigator

suspend fun signOutAndDismiss(supabase: SupabaseManager, nav: Navigator) {
    supabase.signOut()
    nav.dismiss()
}
