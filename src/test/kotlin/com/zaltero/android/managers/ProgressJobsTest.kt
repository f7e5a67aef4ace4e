/*
 * Drives XP, achievements, daily quests, the reef's health state and the reef inventory through
 * the managers that startApp puts in AppContainer, with no backend. Quest and pass rewards land in
 * the reef inventory's pearl count, and progress is saved through ProgressStore, so the tests read
 * both after acting on the gamification manager. The last test caches a pro entitlement in the
 * default preferences before start-up to open the pro reward lane.
 */
package com.zaltero.android.managers

import com.zaltero.android.AppContainer
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.models.ReefPass
import com.zaltero.android.models.ReefPassReward
import com.zaltero.android.services.ProgressStore
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** XP, the reef and its inventory, through the managers as AppContainer builds them. */
@RunWith(AppTestRunner::class)
class ProgressJobsTest {

    @Test fun xpLevelsAchievementsAndDailyQuests() {
        startApp()
        val game = AppContainer.gamification
        val progress = game.userProgress!!
        // A fresh launch counts today as the first streak day and deals three daily quests.
        assertEquals(1, progress.currentStreak)
        assertEquals(3, game.currentQuests.size)
        val pearlsBefore = AppContainer.reefItems.pearls

        game.awardXP(100, "test")
        // 100 XP from level 1 reaches level 2 and raises the level-up overlay flag.
        assertEquals(2, progress.level)
        assertTrue(game.showLevelUpOverlay)

        game.recordMeditationComplete()
        assertTrue(progress.hasAchievement("meditation_1"))
        // The first completed meditation unlocks meditation_1 and makes it the recently unlocked
        // achievement.
        assertEquals("meditation_1", game.recentlyUnlockedAchievement!!.id)

        game.currentQuests.map { it.questType }.forEach { game.completeQuest(it) }
        assertTrue(progress.allQuestsCompleted)
        // 5 pearls a quest, and 15 more for finishing all three.
        assertEquals(pearlsBefore + 3 * 5 + 15, AppContainer.reefItems.pearls)
        // Progress is saved as it changes, so the stored total XP matches the live one.
        assertEquals(progress.totalXP, ProgressStore(AppContainer.context).load()!!.totalXP)
    }

    @Test fun reefStateFollowsWellnessAndCanBeCleanedAndExplored() {
        startApp()
        val reef = AppContainer.reef
        // 12,000 steps, 8 hours of sleep and full hydration give THRIVING.
        reef.updateReefState(DailyVitals(steps = 12_000, sleepHours = 8.0), hydrationPercent = 100, streak = 0)
        assertEquals(ReefHealthState.THRIVING, reef.currentState)
        // 0.4 × 2000/8000 + 0.3 × 30% + 0.3 × 5/6.5 ≈ 0.42
        reef.updateReefState(DailyVitals(steps = 2_000, sleepHours = 5.0), hydrationPercent = 30, streak = 0)
        // That score of about 0.42 falls in the MURKY band.
        assertEquals(ReefHealthState.MURKY, reef.currentState)

        // The first clean succeeds, and a second one straight after is refused.
        assertTrue(reef.cleanReef())
        assertFalse(reef.cleanReef())
        // The clean adds 0.3 for a while.
        reef.updateReefState(DailyVitals(steps = 2_000, sleepHours = 5.0), hydrationPercent = 30, streak = 0)
        // The same inputs now score about 0.42 + 0.3 = 0.72, which is HEALTHY.
        assertEquals(ReefHealthState.HEALTHY, reef.currentState)

        assertTrue(reef.discoverCreature("seahorse"))
        assertFalse(reef.discoverCreature("seahorse"))
        // A known creature is discovered once; repeating it or naming an unknown id returns false
        // and adds nothing.
        assertFalse(reef.discoverCreature("no_such_fish"))
        assertEquals(setOf("seahorse"), reef.discoveredCreatureIds)
    }

    @Test fun reefInventoryBuysPlacesMovesAndClaimsTheFreePassLaneOnly() {
        startApp()
        val items = AppContainer.reefItems
        assertTrue(items.owned.isNotEmpty())
        // The urchin costs 30, so the shortfall reported is 30 minus the current pearls. After 100
        // more pearls the purchase leaves 70, so the count started at 0.
        assertEquals(ReefInventoryManager.PurchaseResult.NotEnoughPearls(30 - items.pearls), items.buy("moon_urchin"))
        items.awardPearls(100, "test")
        assertEquals(ReefInventoryManager.PurchaseResult.Success, items.buy("moon_urchin"))
        assertEquals(70, items.pearls)

        val placed = items.place("moon_urchin", x = 0.4f, depth = 0.5f)!!
        items.move(placed.instanceId, x = 0.9f, depth = 0.2f)
        // move shifts the placement and commitMove keeps it, so it then reads x 0.9 and depth 0.2.
        items.commitMove()
        val moved = items.placements.single { it.instanceId == placed.instanceId }
        assertEquals(0.9f, moved.x)
        assertEquals(0.2f, moved.depth)
        // The only urchin owned is already placed, so placing another returns null.
        assertNull(items.place("moon_urchin"))

        AppContainer.gamification.awardXP(100, "reach level 2")
        val tier = ReefPass.tiers.first()
        assertFalse(AppContainer.subscription.isPro)
        // Without pro the pro lane is refused; the free lane pays out once, and a second claim
        // returns false.
        assertFalse(items.claimPass(tier, pro = true))
        assertTrue(items.claimPass(tier, pro = false))
        assertFalse(items.claimPass(tier, pro = false))
        assertTrue(items.isPassClaimed(tier, pro = false))
        val reward = tier.free
        // Only a pearls reward changes the count, to 70 plus its amount; other reward kinds skip
        // this check.
        if (reward is ReefPassReward.Pearls) assertEquals(70 + reward.amount, items.pearls)
        // Placements are saved in the zaltero_defaults preferences under reefItems.placements.
        assertNotNull(AppContainer.context.getSharedPreferences("zaltero_defaults", 0).getString("reefItems.placements", null))
    }

    @Test fun aStripeSubscriptionOpensTheProLane() {
        // The entitlement StoreManager cached from a monthly Stripe checkout.
        standardDefaults(RuntimeEnvironment.getApplication()).edit()
            .putStringSet("stripe.proProductIDs", setOf("com.sampledev.zaltero.premium.monthly"))
            .putLong("stripe.proExpiresAt", System.currentTimeMillis() + 86_400_000)
            .commit()
        // The cached product set and an expiry one day ahead are in place before start-up, so
        // isPro is true without any purchase and the pro lane of the first tier can be claimed.
        startApp()
        assertTrue(AppContainer.subscription.isPro)
        AppContainer.gamification.awardXP(100, "reach level 2")
        assertTrue(AppContainer.reefItems.claimPass(ReefPass.tiers.first(), pro = true))
    }
}
