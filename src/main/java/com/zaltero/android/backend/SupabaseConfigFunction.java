/*
 * Passes the AuthConfig it receives to SupabaseManager.configureAuth and returns that call's
 * result.
 */
package com.zaltero.android.backend;

import ic.k_2;

import io.github.jan.supabase.auth.AuthConfig;

public final class SupabaseConfigFunction implements k_2 {
    @Override
    public final Object invoke(Object obj) {
        return SupabaseManager.configureAuth((AuthConfig) obj);
    }
}
