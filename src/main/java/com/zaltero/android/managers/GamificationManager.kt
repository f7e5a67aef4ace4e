/*
 * Keeps the user's gamification progress as observable Compose state, loaded from ProgressStore,
 * and turns activity events into XP, quest completions, achievement unlocks, streak changes and
 * seasonal event bonuses. Most public record methods bump a counter on the shared UserProgress,
 * then call awardXP. awardXP saves the progress, shows the XP animation and then runs the
 * achievement, daily-combo and seasonal-event checks, which may award more XP in turn.
 * Once-per-day limits are kept as dates or flags in SecureStorageService and compared by local
 * calendar day. configure() must run first, because until it does userProgress is null and nearly
 * every method returns early.
 */
package com.zaltero.android.managers

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import com.zaltero.android.models.Achievement
import com.zaltero.android.models.DailyQuest
import com.zaltero.android.models.SeasonalEvent
import com.zaltero.android.models.UserProgress
import com.zaltero.android.models.XPSystem
import com.zaltero.android.services.HapticsService
import com.zaltero.android.services.ProgressStore
import com.zaltero.android.services.SecureStorageService
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Work outside this class, such as sharing, notifications, pearls and widget updates, goes through
 * the replaceable effects hook; by default it is an anonymous GamificationEffects with no
 * overrides.
 */
class GamificationManager(
    context: Context,
    private val scope: CoroutineScope,
    var effects: GamificationEffects = object : GamificationEffects {},
) {
    private val appContext = context.applicationContext
    private val store = ProgressStore(appContext)
    private val storage = SecureStorageService.shared(appContext)
    private val haptics = HapticsService.shared(appContext)
    // Filled on the first request for each category and reused for the rest of this instance's
    // life.
    private val categoryCache = mutableMapOf<Achievement.Category, List<Achievement>>()

    // Never-equal policy: the same mutated instance is re-assigned to notify observers.
    var userProgress by mutableStateOf<UserProgress?>(null, neverEqualPolicy()); private set
    // Holds the amount passed to the latest awardXP call and is never cleared here.
    var recentXPGain by mutableStateOf(0); private set
    var recentlyUnlockedAchievement by mutableStateOf<Achievement?>(null); private set
    var showXPAnimation by mutableStateOf(false)
    var showAchievementUnlock by mutableStateOf(false)
    // Set to true on a level-up but never set back to false in this class, so the UI must dismiss
    // it.
    var showLevelUpOverlay by mutableStateOf(false)
    var newLevel by mutableStateOf(1)
    var newLevelTitle by mutableStateOf("Beginner")

    // Skips achievements that are already unlocked and unlocks any whose requirement is now met.
    // For the rest it reports partial progress as a percentage, so a fraction of 0.4 is reported
    // as 40.0, and zero is not reported.
    private fun checkAchievements() {
        val progress = userProgress ?: return
        Achievement.all.forEach { achievement ->
            if (progress.hasAchievement(achievement.id)) return@forEach
            if (achievement.checkRequirement(progress)) {
                unlockAchievement(achievement)
            } else {
                val percent = achievement.progress(progress) * 100.0
                if (percent > 0) effects.reportAchievement(achievement.id, percent)
            }
        }
    }

    // The storage key carries today's local date as month/day/year without leading zeros, so the
    // bonus can be claimed once per local day. awardXP never calls back into this method, so the
    // flag can safely be set after the awards.
    private fun checkAllQuestsComplete() {
        val progress = userProgress ?: return
        val key = "dailyQuestBonusClaimed_${LocalDate.now(zone).format(DateTimeFormatter.ofPattern("M/d/yyyy"))}"
        if (progress.allQuestsCompleted && !storage.bool(key)) {
            awardXP(100, "Daily Quests Complete!")
            effects.awardReefPearls(ReefInventoryManager.PEARLS_ALL_QUESTS_BONUS, "All daily quests")
            storage.setBool(true, key)
            haptics.success()
        }
    }

    // On the first run it only stamps the reset time, and it creates quests only if the list is
    // empty. On later runs a new local day clears the daily XP and login flag and regenerates the
    // quests. On the same day nothing changes.
    private fun checkDailyReset() {
        val progress = userProgress ?: return
        val now = now()
        val lastReset = progress.lastDailyReset
        if (lastReset == null) {
            if (progress.dailyQuests.isEmpty()) {
                progress.dailyQuests = DailyQuest.generateDailyQuests(onboardingFocus).toMutableList()
            }
            progress.lastDailyReset = now
            saveProgress()
            return
        }
        if (!isSameDay(lastReset, now)) {
            progress.dailyXPEarned = 0
            progress.dailyLoginClaimed = false
            progress.dailyQuests = DailyQuest.generateDailyQuests(onboardingFocus).toMutableList()
            progress.lastDailyReset = now
            saveProgress()
        }
    }

    // The event ID is recorded and saved before awardXP runs. awardXP calls checkSeasonalEvents,
    // which checks participatedEventIDs, so this order stops the same event from completing again.
    // The related achievement is unlocked only if its ID resolves.
    private fun completeEvent(event: SeasonalEvent) {
        val progress = userProgress ?: return
        if (progress.participatedEventIDs.contains(event.id)) return
        progress.participatedEventIDs.add(event.id)
        saveProgress()
        awardXP(100, "${event.name} Event Bonus!")
        event.relatedAchievementID?.let { Achievement.achievement(it) }?.let { unlockAchievement(it) }
        Log.i("Gamification", "Event completed: ${event.name}")
    }

    // ChronoUnit counts days between local calendar dates. For example, 22:00 to 09:00 the next
    // morning is 1 day, matching isSameDay.
    private fun daysBetween(from: Long, to: Long): Long =
        ChronoUnit.DAYS.between(
            Instant.ofEpochMilli(from).atZone(zone).toLocalDate(),
            Instant.ofEpochMilli(to).atZone(zone).toLocalDate(),
        )

    // Read from SharedPreferences on every access and null when the user never picked a focus; it
    // is passed to quest generation and to new progress.
    private val onboardingFocus: String?
        get() = appContext.getSharedPreferences("zaltero_defaults", Context.MODE_PRIVATE)
            .getString("onboardingPrimaryFocus", null)

    // Looked up on every use, so a change to the device time zone takes effect on the next day
    // comparison.
    private val zone: ZoneId get() = ZoneId.systemDefault()

    // A null date counts as not today, so a storage key that was never written lets the action
    // run.
    private fun isInToday(millis: Long?): Boolean =
        millis != null && Instant.ofEpochMilli(millis).atZone(zone).toLocalDate() == LocalDate.now(zone)

    private fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean =
        Instant.ofEpochMilli(firstMillis).atZone(zone).toLocalDate() ==
            Instant.ofEpochMilli(secondMillis).atZone(zone).toLocalDate()

    // New progress is saved right away, so the next launch loads it.
    private fun loadOrCreateProgress() {
        val existing = store.load()
        if (existing != null) {
            userProgress = existing
            return
        }
        val progress = UserProgress.create(onboardingFocus)
        store.save(progress)
        userProgress = progress
    }

    private fun now(): Long = System.currentTimeMillis()

    // Assigning the same instance back still notifies observers because of neverEqualPolicy, and
    // this is how in-place changes reach the UI.
    private fun saveProgress() {
        val progress = userProgress ?: return
        store.save(progress)
        userProgress = progress
    }

    // XP from the achievement goes straight into totalXP rather than through awardXP. This shows
    // no level-up overlay and does not start another achievement check. The banner hides itself
    // and clears the achievement after 3000 ms.
    private fun unlockAchievement(achievement: Achievement) {
        val progress = userProgress ?: return
        progress.unlockedAchievementIDs.add(achievement.id)
        progress.totalXP += achievement.xpReward
        saveProgress()
        haptics.heavyTap()
        effects.shareAchievementUnlock(achievement.name, achievement.icon)
        recentlyUnlockedAchievement = achievement
        effects.reportAchievement(achievement.id, 100.0)
        showAchievementUnlock = true
        scope.launch {
            delay(3000)
            showAchievementUnlock = false
            recentlyUnlockedAchievement = null
        }
    }

    // A gap of one calendar day extends the streak, and a gap of zero changes nothing but still
    // saves and checks achievements. Any other gap uses one freeze charge if there is one, and the
    // streak then stays the same instead of growing. Without a charge the streak restarts at 1. A
    // negative gap, such as when the clock moved backwards, takes this same path.
    private fun updateStreak() {
        val progress = userProgress ?: return
        val now = now()
        val lastActive = progress.lastActiveDate
        if (lastActive == null) {
            progress.currentStreak = 1
            progress.longestStreak = maxOf(progress.currentStreak, progress.longestStreak)
            progress.lastActiveDate = now
            saveProgress()
            checkAchievements()
            return
        }
        val daysBetween = daysBetween(lastActive, now)
        if (daysBetween != 0L) {
            if (daysBetween == 1L) {
                progress.currentStreak += 1
                progress.longestStreak = maxOf(progress.currentStreak, progress.longestStreak)
                progress.lastActiveDate = now
                // A charge is earned on every streak that is a multiple of 7, up to 2 charges. At
                // 14 days with 1 charge the count becomes 2, and at 21 days with 2 charges nothing
                // is added.
                if (progress.currentStreak % 7 == 0 && progress.streakFreezeCharges < 2) {
                    progress.streakFreezeCharges += 1
                    progress.streakFreezeLastEarned = now
                }
                // Streaks of 7 and 30 also award bonus XP, while the other listed milestones are
                // only reported.
                when (progress.currentStreak) {
                    7 -> {
                        awardXP(XPSystem.Reward.STREAK_BONUS_7_DAY, "7-Day Streak Bonus!")
                        effects.checkStreakMilestone(7)
                    }
                    30 -> {
                        awardXP(XPSystem.Reward.STREAK_BONUS_30_DAY, "30-Day Streak Bonus!")
                        effects.checkStreakMilestone(30)
                    }
                    3, 14, 21, 50, 100, 365 -> effects.checkStreakMilestone(progress.currentStreak)
                }
            } else if (progress.streakFreezeCharges > 0) {
                progress.streakFreezeCharges -= 1
                progress.lastActiveDate = now
                effects.sendLocalNotification(
                    "Streak Freeze Used! \uD83D\uDD25",
                    "Your streak freeze saved your ${progress.currentStreak}-day streak!",
                    1,
                )
            } else {
                progress.currentStreak = 1
                progress.lastActiveDate = now
            }
        }
        saveProgress()
        checkAchievements()
    }

    // Pairs each achievement in the category with its unlocked state, and every flag is false
    // until progress is loaded.
    fun achievements(category: Achievement.Category): List<Pair<Achievement, Boolean>> {
        val all = categoryCache.getOrPut(category) { Achievement.achievements(category) }
        val progress = userProgress ?: return all.map { Pair(it, false) }
        return all.map { Pair(it, progress.hasAchievement(it.id)) }
    }

    // Level-up is found by reading progress.level before and after the XP is added. The chained
    // checks can call awardXP again, and each one ends because its guard is stamped before it
    // awards XP.
    fun awardXP(amount: Int, reason: String) {
        val progress = userProgress ?: return
        val oldLevel = progress.level
        progress.totalXP += amount
        progress.dailyXPEarned += amount
        recentXPGain = amount
        if (progress.level > oldLevel) {
            newLevel = progress.level
            newLevelTitle = XPSystem.title(progress.level)
            showLevelUpOverlay = true
            haptics.success()
            effects.shareLevelUp(progress.level)
        } else {
            haptics.lightTap()
        }
        saveProgress()

        // Each call restarts the flag, and the coroutine started by that call clears it after 2000
        // ms.
        showXPAnimation = true
        scope.launch {
            delay(2000)
            showXPAnimation = false
        }

        checkAchievements()
        checkDailyCombo()
        checkSeasonalEvents()
    }

    fun awardXP(reward: XPSystem.Reward, reason: String) {
        awardXP(reward.xpValue, reason)
    }

    // The claim date is stored before awarding because awardXP calls this method again. If 140
    // daily XP plus a 25 XP quest gives 165, then 165 ≥ 150 and the bonus is paid once that day.
    fun checkDailyCombo() {
        val progress = userProgress ?: return
        if (isInToday(storage.date("dailyComboClaimed"))) return
        if (progress.dailyXPEarned >= 150) {
            storage.setDate(now(), "dailyComboClaimed")
            awardXP(XPSystem.Reward.DAILY_COMBO_BONUS, "Daily Combo Achievement!")
        }
    }

    // Each event has its own condition, and an event ID not listed here is never completed by this
    // method.
    fun checkSeasonalEvents() {
        val progress = userProgress ?: return
        val currentEvent = SeasonalEvent.current ?: return
        when (currentEvent.id) {
            "spring_cleaning" -> if (progress.currentStreak >= 3 &&
                !progress.participatedEventIDs.contains(currentEvent.id)
            ) {
                completeEvent(currentEvent)
            }
            "new_year_kickoff" -> if (progress.dailyXPEarned >= 200 &&
                !progress.participatedEventIDs.contains(currentEvent.id)
            ) {
                completeEvent(currentEvent)
            }
            "winter_solstice" -> if (progress.meditationsCompleted > 0 &&
                !progress.participatedEventIDs.contains(currentEvent.id)
            ) {
                completeEvent(currentEvent)
            }
        }
    }

    // The flag is cleared by checkDailyReset on a new local day, and both changes are saved by
    // awardXP's saveProgress.
    fun claimDailyLogin() {
        val progress = userProgress ?: return
        if (progress.dailyLoginClaimed) return
        progress.dailyLoginClaimed = true
        progress.totalDaysLogged += 1
        awardXP(XPSystem.Reward.DAILY_LOGIN, "Daily Login")
    }

    fun claimPendingAchievements() {
        checkAchievements()
        checkSeasonalEvents()
    }

    // An ID that is already collected is ignored. Otherwise the widget receives the new size of
    // the collection.
    fun collectCreature(id: String) {
        val progress = userProgress ?: return
        if (progress.collectedCreatureIDs.contains(id)) return
        progress.collectedCreatureIDs.add(id)
        saveProgress()
        awardXP(100, "New Species Discovered!")
        effects.awardReefPearls(ReefInventoryManager.PEARLS_NEW_CREATURE, "New species")
        haptics.success()
        effects.persistStateForWidget(progress.collectedCreatureIDs.size)
    }

    // Only the first incomplete quest of that type is completed, and if there is none the call
    // does nothing. The flags are set before awardXP so that its save records them.
    fun completeQuest(type: DailyQuest.QuestType) {
        val progress = userProgress ?: return
        val index = progress.dailyQuests.indexOfFirst { it.questType == type && !it.isCompleted }
        if (index < 0) return
        progress.dailyQuests[index].isCompleted = true
        progress.dailyQuests[index].completedAt = now()
        awardXP(25, "Quest Completed: ${progress.dailyQuests[index].title}")
        effects.awardReefPearls(ReefInventoryManager.PEARLS_PER_QUEST, "Quest completed")
        checkAllQuestsComplete()
        saveProgress()
    }

    // Progress must be loaded before the reset and streak steps. The daily reset runs before the
    // streak update, so quests are fresh before any streak XP is awarded.
    fun configure() {
        loadOrCreateProgress()
        checkDailyReset()
        updateStreak()
    }

    // Returns the live quest list held by the progress, or an empty list before configure().
    val currentQuests: List<DailyQuest>
        get() = userProgress?.dailyQuests ?: emptyList()

    val lockedAchievements: List<Achievement>
        get() {
            val progress = userProgress ?: return Achievement.all
            return Achievement.all.filterNot { progress.hasAchievement(it.id) }
        }

    // Returns up to three locked achievements sorted by progress fraction, highest first, and
    // fewer when fewer remain locked.
    val nextAchievements: List<Achievement>
        get() {
            val progress = userProgress ?: return emptyList()
            return lockedAchievements
                .sortedByDescending { it.progress(progress) }
                .take(3)
        }

    // Returns completed quests divided by all quests, so 2 of 3 gives about 0.667, and an empty
    // list gives 0.0.
    val questsProgress: Double
        get() {
            val progress = userProgress ?: return 0.0
            if (progress.dailyQuests.isEmpty()) return 0.0
            return progress.completedQuestsCount.toDouble() / progress.dailyQuests.size
        }

    val unlockedAchievements: List<Achievement>
        get() {
            val progress = userProgress ?: return emptyList()
            return Achievement.all.filter { progress.hasAchievement(it.id) }
        }

    // The counter is raised before awardXP so that its save persists it.
    fun recordChallengeCompleted() {
        val progress = userProgress ?: return
        progress.challengesCompleted += 1
        awardXP(XPSystem.Reward.COMPLETE_CHALLENGE, "Challenge Complete")
    }

    fun recordChallengeWon() {
        val progress = userProgress ?: return
        progress.challengesWon += 1
        awardXP(XPSystem.Reward.WIN_CHALLENGE, "Challenge Won!")
    }

    // Completing the chat quest awards another 25 XP on top of the chat reward.
    fun recordChatMessage() {
        val progress = userProgress ?: return
        progress.totalChatMessages += 1
        awardXP(XPSystem.Reward.CHAT_MESSAGE, "Health Chat")
        completeQuest(DailyQuest.QuestType.CHAT)
    }

    fun recordCheerFriend() {
        awardXP(XPSystem.Reward.CHEER_FRIEND, "Friend Cheered!")
    }

    fun recordCompetitionWon() {
        val progress = userProgress ?: return
        progress.competitionsWon += 1
        awardXP(XPSystem.Reward.WIN_COMPETITION, "Competition Champion!")
    }

    fun recordFoodLogged() {
        awardXP(XPSystem.Reward.LOG_FOOD, "Food Logged")
    }

    fun recordFriendAdded() {
        val progress = userProgress ?: return
        progress.friendsAdded += 1
        awardXP(XPSystem.Reward.ADD_FRIEND, "New Friend!")
    }

    fun recordHydrationGoalHit() {
        val progress = userProgress ?: return
        // Counted at most once per local day.
        if (isInToday(storage.date("hydrationGoalHitAt"))) return
        storage.setDate(now(), "hydrationGoalHitAt")
        progress.hydrationGoalsHit += 1
        awardXP(XPSystem.Reward.HIT_HYDRATION_GOAL, "Hydration Goal!")
        completeQuest(DailyQuest.QuestType.HYDRATION)
        effects.shareHydrationGoalComplete()
        checkDailyCombo()
    }

    fun recordJournalEntry() {
        val progress = userProgress ?: return
        progress.journalEntriesWritten += 1
        awardXP(XPSystem.Reward.JOURNAL_ENTRY, "Journal Entry")
    }

    fun recordMealScanned() {
        val progress = userProgress ?: return
        progress.totalMealsScanned += 1
        awardXP(XPSystem.Reward.SCAN_MEAL, "Meal Scanned")
        completeQuest(DailyQuest.QuestType.MEAL_SCAN)
    }

    fun recordMeditationComplete() {
        val progress = userProgress ?: return
        progress.meditationsCompleted += 1
        awardXP(XPSystem.Reward.COMPLETE_MEDITATION, "Meditation Complete")
        completeQuest(DailyQuest.QuestType.MEDITATION)
    }

    fun recordMoodCheckIn() {
        val progress = userProgress ?: return
        progress.moodCheckIns += 1
        awardXP(XPSystem.Reward.MOOD_CHECK_IN, "Mood Check-In")
        completeQuest(DailyQuest.QuestType.MOOD)
    }

    fun recordNutritionGoalHit() {
        val progress = userProgress ?: return
        progress.nutritionGoalsHit += 1
        awardXP(XPSystem.Reward.HIT_NUTRITION_GOAL, "Nutrition Goal!")
        completeQuest(DailyQuest.QuestType.NUTRITION)
        effects.shareAllMealsLogged()
        checkDailyCombo()
    }

    fun recordProfileVisit() {
        if (isInToday(storage.date("lastProfileVisitXP"))) return
        awardXP(5, "Profile Check")
        storage.setDate(now(), "lastProfileVisitXP")
    }

    // The stored count goes back to zero when the last share was not today, and at most three
    // shares a day earn XP. A count of 2 earns XP and becomes 3, and the next call that day
    // returns early.
    fun recordShareReef() {
        var count = storage.integer("dailyShareCount")
        if (!isInToday(storage.date("lastShareDate"))) count = 0
        if (count >= 3) return
        awardXP(15, "Reef Shared")
        count += 1
        storage.setInt(count, "dailyShareCount")
        storage.setDate(now(), "lastShareDate")
    }

    fun recordSleepGoalHit() {
        val progress = userProgress ?: return
        // Counted at most once per local day, shared with the tracked session's sleep goal.
        if (isInToday(storage.date("sleepDurationBonusAt"))) return
        storage.setDate(now(), "sleepDurationBonusAt")
        progress.sleepGoalsHit += 1
        awardXP(XPSystem.Reward.HIT_SLEEP_GOAL, "Sleep Goal Reached!")
        completeQuest(DailyQuest.QuestType.SLEEP)
        checkDailyCombo()
    }

    // Three separate daily bonuses are checked: 20 XP for tracking, 35 XP for a quality score of
    // at least 75, and the sleep goal for at least 7 hours. The duration bonus uses the same
    // storage key as recordSleepGoalHit. With a quality of 80 and 6.5 hours, the first two bonuses
    // can pay and the else branch still completes the sleep quest.
    fun recordSleepSessionTracked(qualityScore: Int, estimatedSleepHours: Double) {
        val progress = userProgress ?: return
        if (!isInToday(storage.date("sleepSessionTrackedAt"))) {
            awardXP(20, "Sleep Sanctuary Saved")
            storage.setDate(now(), "sleepSessionTrackedAt")
        }
        if (qualityScore >= 75 && !isInToday(storage.date("sleepQualityBonusAt"))) {
            awardXP(35, "Restful Reef Recovery")
            storage.setDate(now(), "sleepQualityBonusAt")
        }
        if (estimatedSleepHours >= 7 && !isInToday(storage.date("sleepDurationBonusAt"))) {
            progress.sleepGoalsHit += 1
            awardXP(XPSystem.Reward.HIT_SLEEP_GOAL, "Sleep Goal Reached!")
            completeQuest(DailyQuest.QuestType.SLEEP)
            storage.setDate(now(), "sleepDurationBonusAt")
        } else if (qualityScore >= 75) {
            completeQuest(DailyQuest.QuestType.SLEEP)
        }
        checkDailyCombo()
    }

    // Pays 10 XP only for the first wind-down on each local day.
    fun recordSleepWindDownStarted() {
        if (isInToday(storage.date("sleepWindDownStartedAt"))) return
        awardXP(10, "Sleep Sanctuary Started")
        storage.setDate(now(), "sleepWindDownStartedAt")
    }

    fun recordStepGoalHit() {
        val progress = userProgress ?: return
        // Counted at most once per local day.
        if (isInToday(storage.date("stepGoalHitAt"))) return
        storage.setDate(now(), "stepGoalHitAt")
        progress.stepsGoalsHit += 1
        awardXP(XPSystem.Reward.HIT_STEP_GOAL, "Step Goal Reached!")
        completeQuest(DailyQuest.QuestType.STEPS)
        effects.shareGoalComplete("steps")
        checkDailyCombo()
    }

    // Hands the step count to the effects hook without changing progress or XP.
    fun recordStepMilestone(steps: Int) {
        effects.checkStepsMilestone(steps)
    }

    fun recordTopTenFinish() {
        val progress = userProgress ?: return
        progress.topTenFinishes += 1
        awardXP(XPSystem.Reward.TOP_TEN_FINISH, "Top 10 Finish!")
    }

    fun recordWaterLogged() {
        awardXP(XPSystem.Reward.LOG_WATER, "Water Logged")
    }

    // Returns false when progress is not loaded or no charge is left. Otherwise it spends one
    // charge and leaves the streak and last active date unchanged.
    fun useStreakFreeze(): Boolean {
        val progress = userProgress ?: return false
        if (progress.streakFreezeCharges <= 0) return false
        progress.streakFreezeCharges -= 1
        saveProgress()
        return true
    }
}
