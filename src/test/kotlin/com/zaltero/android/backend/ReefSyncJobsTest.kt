/*
 * Drives reef syncing against the SupabaseStandIn tables: quest progress rows kept one per quest
 * and day, the cloud reef layout that a forced refresh restores, a crown and purchased pearls
 * credited from server rows, and the debounced write-back of local changes. The tests seed rows,
 * sign in, and call the reef managers from AppContainer. They then advance the main looper three
 * seconds so the debounced sync runs, and poll with awaitMain until the expected row appears.
 */
package com.zaltero.android.backend

import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefQuestProgress.QuestType
import com.zaltero.android.services.Cal
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.awaitMain
import com.zaltero.android.testing.signIn
import com.zaltero.android.testing.startApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import stubs.supabase.SupabaseStandIn
import java.util.concurrent.TimeUnit
import java.time.LocalDate

/** Reef quest progress, the cloud reef layout and the server's reward and pearl claims. */
@RunWith(AppTestRunner::class)
class ReefSyncJobsTest {

    /**
     * The SupabaseStandIn server is started before the app, so signIn and the managers built by
     * startApp have its tables to read and write.
     */
    @Before fun start() {
        SupabaseStandIn.start()
        startApp()
    }

    /**
     * Reads a table's only row, and single throws on none or several, so every use also checks
     * that syncs rewrite one layout row and never add another.
     */
    private fun row(table: String) = SupabaseStandIn.rows(table).single()

    @Test fun reefQuestProgressIsUpsertedPerQuestAndDay() = runBlocking<Unit> {
        val ana = signIn("ana@zaltero.test")
        val quests = AppContainer.reefQuests
        val now = System.currentTimeMillis()
        // Two quests reported for the same moment give two rows: HYDRATE at 8 of 8 and MOVEMENT at
        // 4,000 of 10,000.
        quests.reconcileProgress(now, listOf(ReefQuestSnapshot(QuestType.HYDRATE, 8, 8), ReefQuestSnapshot(QuestType.MOVEMENT, 10_000, 4_000)), ana)
        awaitMain { SupabaseStandIn.rows("reef_quest_progress").size == 2 }
        // MOVEMENT is reported again for the same day at 6,000, and the size check below expects
        // its row to be updated rather than a third row added.
        quests.reconcileProgress(now, listOf(ReefQuestSnapshot(QuestType.MOVEMENT, 10_000, 6_000)), ana)
        awaitMain { SupabaseStandIn.rows("reef_quest_progress").any { it["progress"].toString() == "6000" } }
        assertEquals(2, SupabaseStandIn.rows("reef_quest_progress").size)
    }

    @Test fun cloudLayoutIsRestoredRewardsAndPearlsClaimedAndTheChangeSyncedBack() = runBlocking<Unit> {
        val ana = SupabaseStandIn.addUser("ana@zaltero.test")
        SupabaseStandIn.insert("reef_layouts", mapOf("user_id" to ana, "pearls" to 400, "inventory" to mapOf("kelp_strand" to 5)))
        // A top score in a week that has ended earns that week's crown.
        SupabaseStandIn.insert("daily_scores", mapOf("user_id" to ana, "date" to LocalDate.now(Cal.zone).minusDays(8).toString(), "steps_pts" to 40))
        // One purchase of 150 pearls, and it is claimed twice below: it must be credited once
        // only, so 400 becomes 550 and not 700.
        SupabaseStandIn.insert("pearl_purchases", mapOf("user_id" to ana, "product_id" to "com.zaltero.pearls.150", "pearls" to 150))
        signIn("ana@zaltero.test")

        val items = AppContainer.reefItems
        // The forced refresh copies the cloud layout's 400 pearls and 5 kelp strands into local
        // state and awards one staghorn crown for the score seeded eight days back.
        items.refreshFromServer(force = true)
        assertEquals(400, items.pearls)
        assertEquals(5, items.ownedCount("kelp_strand"))
        assertEquals(1, items.trophyCounts["trophy_crown_staghorn"])

        items.claimPurchasedPearls()
        items.claimPurchasedPearls()
        assertEquals(550, items.pearls)

        // The change is written back to the cloud layout after the sync's debounce.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Polls until the written-back layout row shows the 550 pearls.
        awaitMain { row("reef_layouts")["pearls"].toString() == "550" }
        // The raw string keeps the JSON quotes unescaped, and the check shows the inventory
        // survives the write-back unchanged.
        assertTrue(row("reef_layouts")["inventory"].toString().contains(""""kelp_strand":5"""))

        // Placing and then clearing the reef reaches the cloud layout too.
        val placed = items.place("kelp_strand")!!
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        awaitMain { row("reef_layouts")["placements"].toString().contains(placed.instanceId) }
        items.clearAll()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // After clearAll the layout row must hold an empty JSON array.
        awaitMain { row("reef_layouts")["placements"].toString() == "[]" }
    }

    /**
     * The first 10-pearl grant schedules a sync that waits on the cloud layout, and the second
     * grant cancels it mid-restore. The test expects the next sync to still do the restore: 5 kelp
     * strands, and exactly the cloud's 400 pearls, with the two local grants of 10 not added on
     * top.
     */
    @Test fun aGrantThatCancelsTheFirstSyncMidRestoreLeavesTheRestoreForTheNextSync() = runBlocking<Unit> {
        val ana = SupabaseStandIn.addUser("ana@zaltero.test")
        SupabaseStandIn.insert("reef_layouts", mapOf("user_id" to ana, "pearls" to 400, "inventory" to mapOf("kelp_strand" to 5)))
        signIn("ana@zaltero.test")
        val items = AppContainer.reefItems
        items.awardPearls(10, "quest")
        // The sync starts and waits on the cloud layout; the next grant cancels it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        items.awardPearls(10, "quest")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        awaitMain { items.ownedCount("kelp_strand") == 5 }
        assertEquals(400, items.pearls)
    }
}
