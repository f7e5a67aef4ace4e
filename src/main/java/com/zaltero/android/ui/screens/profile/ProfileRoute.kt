/*
 * Names the four states a profile route can take.
 */
package com.zaltero.android.ui.screens.profile

internal enum class ProfileRoute {
    SIGNED_OUT,
    LOADING,
    SETUP,
    READY,
}
