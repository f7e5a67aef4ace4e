package com.zaltero.android.ui.navigation

/** One button inside an alert: a title, its role and what a tap does. */
data class AlertButton(
    val title: String,
    val role: Role = Role.DEFAULT,
    val action: () -> Unit = { },
) {
    // A title alone gives a DEFAULT button whose tap does nothing.
    enum class Role { DEFAULT, CANCEL, DESTRUCTIVE }
}
