/*
 * Defines the fixed set of mood trigger categories. Each entry carries one string that serves as
 * its serialized name, its rawValue and its id. Exhaustive when branches derive a symbol name and
 * a display color from the entry, so adding an entry requires a branch in both.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MoodTrigger(val rawValue: String) {
    @SerialName("Work") WORK("Work"),
    @SerialName("Sleep") SLEEP("Sleep"),
    @SerialName("Exercise") EXERCISE("Exercise"),
    @SerialName("Social") SOCIAL("Social"),
    @SerialName("Food") FOOD("Food"),
    @SerialName("Weather") WEATHER("Weather"),
    @SerialName("Health") HEALTH("Health"),
    @SerialName("Family") FAMILY("Family"),
    @SerialName("Money") MONEY("Money"),
    @SerialName("Relationship") RELATIONSHIP("Relationship"),
    @SerialName("News") NEWS("News"),
    @SerialName("Other") OTHER("Other");

    val id: String get() = rawValue

    val icon: String get() = when (this) {
        WORK -> "briefcase.fill"; SLEEP -> "bed.double.fill"; EXERCISE -> "figure.run"
        SOCIAL -> "person.2.fill"; FOOD -> "fork.knife"; WEATHER -> "cloud.sun.fill"
        HEALTH -> "heart.fill"; FAMILY -> "house.fill"; MONEY -> "dollarsign.circle.fill"
        RELATIONSHIP -> "heart.circle.fill"; NEWS -> "newspaper.fill"; OTHER -> "ellipsis.circle.fill"
    }

    /**
     * Colors are not unique: EXERCISE and MONEY both map to green, and HEALTH and RELATIONSHIP
     * both map to red, so a color cannot identify a trigger.
     */
    val color: Color get() = when (this) {
        WORK -> SystemColors.blue; SLEEP -> SystemColors.purple; EXERCISE -> SystemColors.green
        SOCIAL -> SystemColors.orange; FOOD -> SystemColors.yellow; WEATHER -> SystemColors.cyan
        HEALTH -> SystemColors.red; FAMILY -> SystemColors.pink; MONEY -> SystemColors.green
        // OTHER is the only entry built from a Color literal rather than from SystemColors.
        RELATIONSHIP -> SystemColors.red; NEWS -> SystemColors.gray; OTHER -> Color(0x99EBEBF5)
    }
}
