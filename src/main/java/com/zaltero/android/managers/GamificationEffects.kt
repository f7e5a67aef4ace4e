package com.zaltero.android.managers

/**
 * Side effects of gamification events (sharing, pearls, widget, notifications, game services).
 * Every method does nothing by default, so a manager built without effects stays self-contained.
 */
interface GamificationEffects {
    fun checkStreakMilestone(days: Int) {}
    fun shareLevelUp(newLevel: Int) {}
    fun awardReefPearls(amount: Int, reason: String) {}
    fun persistStateForWidget(creatureCount: Int) {}
    fun checkStepsMilestone(steps: Int) {}
    fun shareGoalComplete(goalType: String) {}
    fun shareHydrationGoalComplete() {}
    fun sendLocalNotification(title: String, body: String, delaySeconds: Int) {}
    fun reportAchievement(id: String, percentComplete: Double) {}
    fun shareAchievementUnlock(achievement: String, icon: String) {}
    fun shareAllMealsLogged() {}
}
