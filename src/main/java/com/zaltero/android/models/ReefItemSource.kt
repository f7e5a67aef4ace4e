/*
 * Models the ways an item can be obtained and turns each into readable text for display. Because
 * the hierarchy is sealed, the `when` in description must cover every subtype, so adding a subtype
 * needs a new branch there. Leaderboard sources carry a rank range, which the text collapses to a
 * single rank when both ends match.
 */
package com.zaltero.android.models

sealed class ReefItemSource {
    data class Starter(val quantity: Int) : ReefItemSource()
    data class ReefPass(val level: Int, val pro: Boolean) : ReefItemSource()
    data class PearlShop(val price: Int) : ReefItemSource()
    data class Milestone(val requirement: ReefUnlockRequirement) : ReefItemSource()
    data class Leaderboard(
        val board: Board,
        val bestRank: Int,
        val worstRank: Int,
    ) : ReefItemSource() {
        enum class Board { WEEKLY, MONTHLY }
    }

    val description: String
        get() = when (this) {
            is Starter -> "Starter kit"
            is ReefPass -> if (pro) "Reef Pass level $level (Pro)"
                           else "Reef Pass level $level"
            is PearlShop -> "$price pearls in the Reef Shop"
            is Milestone -> requirement.progressDescription
            is Leaderboard -> {
                val board = if (board == Leaderboard.Board.WEEKLY) "week" else "month"
                // Example: WEEKLY with ranks 3 and 3 gives "Finish #3 for the week", while ranks 1
                // and 10 give "Finish #1–#10 for the week".
                when {
                    bestRank == worstRank && bestRank == 1 -> "Finish #1 for the $board"
                    bestRank == worstRank -> "Finish #$bestRank for the $board"
                    else -> "Finish #$bestRank–#$worstRank for the $board"
                }
            }
        }
}
