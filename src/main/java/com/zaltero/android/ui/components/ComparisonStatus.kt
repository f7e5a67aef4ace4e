/*
 * Models the user's standing among friends as one of four cases, carrying a margin or names.
 */
package com.zaltero.android.ui.components

/** How the user compares with friends. */
internal sealed class ComparisonStatus {
    data object NoFriends : ComparisonStatus()
    data class Leading(val by: Int, val name: String) : ComparisonStatus()
    data class Behind(val by: Int, val leader: String) : ComparisonStatus()
    data class Tied(val with: String) : ComparisonStatus()
}
