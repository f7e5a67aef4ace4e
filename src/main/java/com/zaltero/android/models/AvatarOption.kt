/*
 * Defines selectable avatars, each an emoji with an id, a display name and a premium flag. The
 * fixed catalogue is supplied as a free list and a premium list, which can be combined.
 */
package com.zaltero.android.models

data class AvatarOption(
    val id: String,
    val emoji: String,
    val name: String,
    val isPremium: Boolean
) {
    companion object {
        /**
         * Every entry here has isPremium false, and every entry in premium has it true, so the
         * flag agrees with the list an option sits in. Ids are distinct across both lists.
         */
        val free = listOf(
            AvatarOption("default", "\ud83d\ude42", "Default", false),
            AvatarOption("runner", "\ud83c\udfc3", "Runner", false),
            AvatarOption("yogi", "\ud83e\uddd8", "Yogi", false),
            AvatarOption("lifter", "\ud83c\udfcb\ufe0f", "Lifter", false),
            AvatarOption("swimmer", "\ud83c\udfca", "Swimmer", false),
            AvatarOption("cyclist", "\ud83d\udeb4", "Cyclist", false),
            AvatarOption("hiker", "\ud83e\udd7e", "Hiker", false),
            AvatarOption("dancer", "\ud83d\udc83", "Dancer", false)
        )

        val premium = listOf(
            AvatarOption("champion", "\ud83c\udfc6", "Champion", true),
            AvatarOption("fire", "\ud83d\udd25", "On Fire", true),
            AvatarOption("rocket", "\ud83d\ude80", "Rocket", true),
            AvatarOption("diamond", "\ud83d\udc8e", "Diamond", true),
            AvatarOption("crown", "\ud83d\udc51", "Crown", true),
            AvatarOption("star", "\u2b50", "Star", true)
        )

        /**
         * A getter, so each access builds a new list with the free entries first, 8 + 6 = 14
         * options.
         */
        val all: List<AvatarOption>
            get() = free + premium
    }
}
