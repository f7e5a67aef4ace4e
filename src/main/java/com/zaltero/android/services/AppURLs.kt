/*
 * Holds compile-time constant links built from one site root, plus a mailto link whose subject is
 * URL-encoded.
 */
package com.zaltero.android.services

object AppURLs {
    const val WEBSITE = "https://reefhealth.example"
    const val SUPPORT = "${WEBSITE}/support"
    const val PRIVACY = "${WEBSITE}/privacy"
    const val TERMS = "${WEBSITE}/terms"
    const val RULES = "${WEBSITE}/rules"
    const val FEEDBACK_EMAIL = "mailto:support@reefhealth.example?subject=ZalteRo%20Feedback"
}
