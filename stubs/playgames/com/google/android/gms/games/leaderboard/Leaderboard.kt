// Stand-in for the Play Games SDK's leaderboard types (see ../PlayGames.kt); only what GameCenterManager reads.
package com.google.android.gms.games.leaderboard

class LeaderboardScore(val rank: Long)

object LeaderboardVariant {
    const val TIME_SPAN_ALL_TIME = 2
    const val COLLECTION_PUBLIC = 0
}
