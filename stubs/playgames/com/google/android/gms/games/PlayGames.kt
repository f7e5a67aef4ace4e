// Stand-in for the Google Play Games Services v2 SDK (com.google.android.gms:play-services-games-v2),
// which no registry here serves. Only the classes and members GameCenterManager calls. It signs nobody
// in: the sign-in client always answers "not authenticated" and every other call fails.
package com.google.android.gms.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object PlayGamesSdk {
    /**
     * The body is empty here, whereas the real call sets up the SDK before any Play Games client
     * is used.
     */
    fun initialize(context: Context) {}
}

object PlayGames {
    fun getGamesSignInClient(activity: Activity) = GamesSignInClient()
    fun getLeaderboardsClient(activity: Activity) = LeaderboardsClient()
    fun getPlayersClient(activity: Activity) = PlayersClient()
    fun getAchievementsClient(activity: Activity) = AchievementsClient()
}

private fun <T> notSignedIn(): Task<T> = Tasks.forException(IllegalStateException("Not signed in to Play Games"))

class AuthenticationResult(val isAuthenticated: Boolean)

class GamesSignInClient {
    val isAuthenticated: Task<AuthenticationResult> get() = Tasks.forResult(AuthenticationResult(false))
    fun signIn(): Task<AuthenticationResult> = Tasks.forResult(AuthenticationResult(false))
}

class AnnotatedData<T>(private val data: T?) {
    fun get(): T? = data
}

class LeaderboardsClient {
    fun loadCurrentPlayerLeaderboardScore(id: String, timeSpan: Int, collection: Int): Task<AnnotatedData<LeaderboardScore>> = notSignedIn()
    fun submitScoreImmediate(id: String, score: Long): Task<Unit> = notSignedIn()
    val allLeaderboardsIntent: Task<Intent> get() = notSignedIn()
}

class Player(val displayName: String)

class PlayerBuffer(private val players: List<Player>) : Iterable<Player> {
    override fun iterator() = players.iterator()
    fun release() {}
}

class PlayersClient {
    fun loadFriends(pageSize: Int, forceReload: Boolean): Task<AnnotatedData<PlayerBuffer>> = notSignedIn()
}

class AchievementsClient {
    /**
     * Does nothing, and does not even fail, whereas the real unlock records the achievement for
     * the signed-in player.
     */
    fun unlock(id: String) {}
    fun setStepsImmediate(id: String, steps: Int): Task<Boolean> = notSignedIn()
}
