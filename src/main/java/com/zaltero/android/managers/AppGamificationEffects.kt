/*
 * Forwards gamification events to the app-wide services held in AppContainer. Share, milestone and
 * achievement calls run as coroutines in AppContainer.mainScope through the private launch helper,
 * so these overrides return before that work finishes. Pearl awards, widget persistence and local
 * notifications are called directly on the caller's thread.
 */
package com.zaltero.android.managers

import com.zaltero.android.AppContainer
import com.zaltero.android.models.GoalType
import kotlinx.coroutines.launch

/**
 * [GamificationEffects] implementation that delegates to the app's
 * [AppContainer] services.
 */
class AppGamificationEffects : GamificationEffects {

    override fun checkStreakMilestone(days: Int) {
        launch { AppContainer.autoShare.checkStreakMilestone(days) }
    }

    override fun shareLevelUp(newLevel: Int) {
        launch { AppContainer.autoShare.shareLevelUp(newLevel) }
    }

    override fun awardReefPearls(amount: Int, reason: String) {
        // Unlike the share calls, this runs synchronously, so the award is made before the method
        // returns.
        AppContainer.reefItems.awardPearls(amount, reason)
    }

    override fun persistStateForWidget(creatureCount: Int) {
        AppContainer.reef.persistStateForWidget(creatureCount)
    }

    override fun checkStepsMilestone(steps: Int) {
        launch { AppContainer.autoShare.checkStepsMilestone(steps) }
    }

    override fun shareGoalComplete(goalType: String) {
        launch {
            // Goal types without a matching GoalType raw value are not shared.
            GoalType.entries.firstOrNull { it.rawValue == goalType }?.let {
                AppContainer.autoShare.shareGoalComplete(it)
            }
        }
    }

    override fun shareHydrationGoalComplete() {
        launch { AppContainer.autoShare.shareHydrationGoalComplete() }
    }

    override fun sendLocalNotification(title: String, body: String, delaySeconds: Int) {
        // The notification service takes the delay as a Double, so 30 seconds is passed as 30.0.
        AppContainer.notifications.sendLocalNotification(title, body, delaySeconds.toDouble())
    }

    override fun reportAchievement(id: String, percentComplete: Double) {
        launch { AppContainer.gameCenter.reportAchievement(id, percentComplete) }
    }

    override fun shareAchievementUnlock(achievement: String, icon: String) {
        launch { AppContainer.autoShare.shareAchievementUnlock(achievement, icon) }
    }

    override fun shareAllMealsLogged() {
        launch { AppContainer.autoShare.shareAllMealsLogged() }
    }

    /**
     * Each call starts a separate coroutine whose lifetime follows mainScope, and callers get no
     * result back.
     */
    private fun launch(block: suspend () -> Unit) {
        AppContainer.mainScope.launch { block() }
    }
}
