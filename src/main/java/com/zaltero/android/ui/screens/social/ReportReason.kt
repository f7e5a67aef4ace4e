/*
 * Lists the reasons offered when reporting a user, each pairing a lowercase snake_case key with
 * the label shown on screen.
 */
package com.zaltero.android.ui.screens.social

// region Report Reasons

enum class ReportReason(val rawValue: String, val displayName: String) {
    /**
     * Declaration order sets the row order in the report sheet, and this first entry is the reason
     * picked by default.
     */
    INAPPROPRIATE_USERNAME("inappropriate_username", "Inappropriate Username"),
    HARASSMENT("harassment", "Harassment or Bullying"),
    SPAM("spam", "Spam or Advertising"),
    IMPERSONATION("impersonation", "Impersonation"),
    CHEATING("cheating", "Cheating or Exploits"),
    OTHER("other", "Other"),
}
