/*
 * Lists three appearance modes; each mode's raw string also serves as its id.
 */
package com.zaltero.android.services

enum class AppAppearance(val rawValue: String) {
    SYSTEM("System"),
    LIGHT("Light"),
    DARK("Dark");

    val id: String get() = rawValue
}
