/*
 * Defines two friend-discovery modes, each pairing a display label with an icon name.
 */
package com.zaltero.android.ui.screens.social

internal enum class FriendDiscoveryTab(val rawValue: String, val icon: String) {
    FIND_FRIENDS("From Contacts", "person.crop.circle.badge.checkmark"),
    SEARCH("By Username", "magnifyingglass")
}
