/*
 * Forwards an ID token and a nonce, both fixed at construction, to one of three auth callbacks
 * picked by kind, casting the invoke argument to the type that callback expects.
 */
package com.zaltero.android.backend;

import fg.x;

import ic.k_2;

import io.github.jan.supabase.auth.AuthImpl;
import io.github.jan.supabase.auth.providers.builtin.IDToken;

/**
 * Runs one of several auth callbacks, chosen by {@code kind}.
 */
public final class AuthCallbackFunction implements k_2 {
    public final String idToken;
    public final int kind;
    public final String nonce;

    /**
     * Parameter order is token, nonce, then kind, and both strings are stored as given, so a null
     * reaches the chosen callback unchanged.
     */
    public AuthCallbackFunction(String str, String str2, int i) {
        this.kind = i;
        this.idToken = str;
        this.nonce = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return SupabaseManager.applyIdTokenConfig(idToken, nonce, (IDToken.Config) obj);
            case 1:
                return AuthImpl.d(idToken, nonce, (x) obj);
            // Any kind other than 0 or 1, such as 2 or -1, lands here.
            default:
                return AuthImpl.b(idToken, nonce, (x) obj);
        }
    }
}
