package com.zaltero.android.managers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.zaltero.android.AppContainer
import com.zaltero.android.backend.ReefLayoutDTO
import com.zaltero.android.backend.ReefLayoutService
import com.zaltero.android.models.PlacedReefItem
import com.zaltero.android.models.ReefBoost
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemCatalog
import com.zaltero.android.models.ReefItemSource
import com.zaltero.android.models.ReefPass
import com.zaltero.android.models.ReefPassReward
import com.zaltero.android.models.ReefPassTier
import com.zaltero.android.models.ReefProgression
import com.zaltero.android.models.ReefProgressionSnapshot
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.ModelStore
import com.zaltero.android.services.standardDefaults

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Everything a player owns in their reef: inventory, trophies, placements, pearls and pass claims.
 *
 * Items come from the starter kit, milestones, pass rewards, pearl purchases and trophies.
 * Trophies are granted only by the server (see [refreshFromServer]). State is saved locally and
 * backed up to the cloud layout, which a device without local edits restores once (see
 * [restoreFromCloudIfNeeded]).
 */
class ReefInventoryManager(context: Context) {

    companion object {
        const val MAX_PLACED_ITEMS = 40

        private const val SYNC_DEBOUNCE_MS = 2_000L
        /**
         * 10 × 60 × 1000 = 600,000 ms, i.e. ten minutes.
         */
        private const val HEALTH_SYNC_INTERVAL_MS = 10 * 60 * 1000L
        /**
         * 6 × 60 × 60 × 1000 = 21,600,000 ms, i.e. six hours.
         */
        private const val REWARD_CHECK_INTERVAL_MS = 6 * 60 * 60 * 1000L

        // Pearl rewards.
        const val PEARLS_PER_QUEST = 5
        const val PEARLS_ALL_QUESTS_BONUS = 15
        const val PEARLS_NEW_CREATURE = 10
        const val PEARLS_THRIVING_DAY = 5
    }

    object Key {
        // `SEEDED` gates the one-time starter-kit grant.
        const val OWNED = "reefItems.owned"
        const val TROPHIES = "reefItems.trophies"
        const val PLACEMENTS = "reefItems.placements"
        const val PEARLS = "reefItems.pearls"
        const val GRANTED_MILESTONES = "reefItems.grantedMilestones"
        const val PASS_CLAIMED = "reefItems.passClaimed"
        const val THRIVING_PEARL_DAY = "reefItems.thrivingPearlDay"
        const val SEEDED = "reefItems.seeded"

        /** Set by player edits. The reader is the cloud-restore guard in
         *  [restoreFromCloudIfNeeded]: once set, the cloud layout is no longer applied to this
         *  device. */
        const val LOCAL_EDITS = "reefItems.localEdits"
    }

    /** Result of a pearl purchase attempt. */
    sealed class PurchaseResult {
        data object Success : PurchaseResult()
        data class NotEnoughPearls(val missing: Int) : PurchaseResult()
        data object NotForSale : PurchaseResult()
    }

    private val defaults: SharedPreferences = context.standardDefaults()

    private val countsSerializer = MapSerializer(String.serializer(), Int.serializer())
    private val placementsSerializer = ListSerializer(PlacedReefItem.serializer())

    private var ownedLocal by mutableStateOf<Map<String, Int>>(emptyMap())
    var trophyCounts by mutableStateOf<Map<String, Int>>(emptyMap()); private set
    var placements by mutableStateOf<List<PlacedReefItem>>(emptyList()); private set
    var pearls by mutableStateOf(0); private set

    /** Milestone items already handed out — granted once, then they're normal inventory. */
    var grantedMilestones by mutableStateOf<Set<String>>(emptySet()); private set

    var newlyEarned by mutableStateOf<List<ReefItem>>(emptyList()); private set
    var isClaimingRewards by mutableStateOf(false); private set
    var passClaimed by mutableStateOf<Set<String>>(emptySet()); private set
    var pearlsArrived by mutableStateOf(0); private set

    private var syncJob: Job? = null
    private var lastSyncedHealth: ReefHealthState? = null
    private var lastHealthSyncAt = 0L
    private var lastRewardCheckAt = 0L
    private var hasCheckedCloudRestore = false
    private var isClaimingPearls = false

    init {
        // Loads first, so the seeding step and later saves start from the stored state.
        load()
        // One-time starter-kit grant.
        if (!defaults.getBoolean(Key.SEEDED, false)) {
            // Assigned, not merged, over whatever `load()` read for owned items.
            ownedLocal = ReefItemCatalog.starterKit
            defaults.edit().putBoolean(Key.SEEDED, true).apply()
            save()
        }
    }

    // -- Derived reads --

    /** Local and trophy counts combined, per item. */
    val owned: Map<String, Int>
        get() = (ownedLocal.keys + trophyCounts.keys).associateWith {
            (ownedLocal[it] ?: 0) + (trophyCounts[it] ?: 0)
        }

    /** How many of an item the player holds in total (a catalog item, or a trophy they earned). */
    fun ownedCount(itemId: String): Int = (ownedLocal[itemId] ?: 0) + (trophyCounts[itemId] ?: 0)

    /** All owned catalog items, for the shelf. */
    val ownedItems: List<ReefItem>
        get() = ReefItem.all.filter { ownedCount(it.id) > 0 }

    /** Unplaced copies of one item. */
    fun availableCount(itemId: String): Int = ownedCount(itemId) - placedCount(itemId)

    fun placedCount(itemId: String): Int = placements.count { it.itemId == itemId }

    val canPlaceMore: Boolean
        get() = placements.size < MAX_PLACED_ITEMS

    /** Owned but not out in the reef — what auto-arrange redeploys. */
    val unplacedCount: Int
        get() = ownedItems.sumOf { maxOf(0, availableCount(it.id)) }

    fun isPassClaimed(tier: ReefPassTier, pro: Boolean): Boolean = passClaimed.contains(tier.key(pro))

    // -- Progression grants --

    /** Grant `amount` pearls; non-positive amounts are ignored. */
    fun awardPearls(amount: Int, reason: String) {
        if (amount <= 0) return
        pearls += amount
        Log.i("ReefItems", "+$amount pearls: $reason")
        // Several grants in a row are coalesced by the debounced cloud sync.
        changed(byPlayer = false)
    }

    /** Spend pearls on a whole item. */
    fun buy(itemId: String): PurchaseResult {
        val item = ReefItem.get(itemId) ?: return PurchaseResult.NotForSale
        val cost = (item.source as? ReefItemSource.PearlShop)?.price ?: return PurchaseResult.NotForSale
        // The shortfall is reported, e.g. price 30 with 12 pearls gives `missing = 18`.
        if (pearls < cost) return PurchaseResult.NotEnoughPearls(cost - pearls)
        pearls -= cost
        grantLocal(itemId)
        changed()
        return PurchaseResult.Success
    }

    /** Spend pearls activating a consumable boost. */
    fun buyBoost(boost: ReefBoost): PurchaseResult {
        // Checked before any effect runs, so a boost is never activated without the pearls to pay
        // for it.
        if (pearls < boost.price) return PurchaseResult.NotEnoughPearls(boost.price - pearls)
        val streak = AppContainer.gamification.userProgress?.currentStreak ?: 0
        when (boost) {
            // Activation has no failure path here, so the pearls are always spent after it.
            ReefBoost.LURE -> AppContainer.reef.activateLure(hours = 24, streak = streak)
            ReefBoost.SHARK_CALL -> if (AppContainer.reef.summonShark() == null) {
                // Pearls are only spent when a shark actually arrives.
                return PurchaseResult.NotForSale
            }
        }
        pearls -= boost.price
        changed()
        return PurchaseResult.Success
    }

    /** Grant every milestone item whose requirement the snapshot now meets. */
    fun checkMilestones(snapshot: ReefProgressionSnapshot) {
        // Every item in `ReefItemCatalog.milestones` must carry a `Milestone` source, or this cast
        // throws.
        val fresh = ReefItemCatalog.milestones.filter { item ->
            item.id !in grantedMilestones &&
                ReefProgression.isUnlocked((item.source as ReefItemSource.Milestone).requirement, snapshot)
        }
        if (fresh.isEmpty()) return
        // Recorded before granting, so a second check never grants the same milestone again.
        grantedMilestones = grantedMilestones + fresh.map { it.id }
        fresh.forEach { grantLocal(it.id) }
        announce(fresh)
        changed(byPlayer = false)
    }

    fun claimPass(tier: ReefPassTier, pro: Boolean): Boolean {
        // Without loaded progress, the level counts as 1.
        val level = AppContainer.gamification.userProgress?.level ?: 1
        if (!canClaimPass(tier, pro, level, AppContainer.subscription.isPro)) return false
        // Marked claimed before the reward is resolved. An item reward whose id is not in the
        // catalog grants nothing, but the tier stays claimed.
        passClaimed = passClaimed + tier.key(pro)
        when (val reward = if (pro) tier.pro else tier.free) {
            is ReefPassReward.Item -> ReefItem.get(reward.itemId)?.let { item ->
                grantLocal(item.id)
                announce(listOf(item))
            }
            is ReefPassReward.Pearls -> pearls += reward.amount
            is ReefPassReward.Lure -> AppContainer.reef.activateLure(
                hours = reward.hours,
                streak = AppContainer.gamification.userProgress?.currentStreak ?: 0,
            )
        }
        changed(byPlayer = false)
        return true
    }

    fun canClaimPass(tier: ReefPassTier, pro: Boolean, level: Int, hasPro: Boolean): Boolean =
        level >= tier.level && !isPassClaimed(tier, pro) && (!pro || hasPro)

    private fun grantLocal(itemId: String) {
        ownedLocal = ownedLocal + (itemId to (ownedLocal[itemId] ?: 0) + 1)
    }

    // -- Trophies --
    // Trophies are granted only by the server (see refreshFromServer). Local trophyCounts are
    // only ever replaced wholesale by what the server returns.

    /** Drop placements beyond the number of copies still owned. */
    private fun dropUnownedTrophies() {
        val perItem = mutableMapOf<String, Int>()
        val filtered = placements.filter { placed ->
            val item = ReefItem.get(placed.itemId) ?: return@filter false
            val kept = perItem.getOrDefault(placed.itemId, 0)
            // Copies are kept in list order, so the earliest placements survive. With 2 copies
            // owned and 3 placed, the third one in the list is dropped. This applies to every
            // placement, not only trophies.
            if (kept >= ownedCount(item.id)) return@filter false
            perItem[placed.itemId] = kept + 1
            true
        }
        if (filtered.size != placements.size) placements = filtered
    }

    /** Queue items for the earned banner and play a success haptic. */
    private fun announce(items: List<ReefItem>) {
        newlyEarned = newlyEarned + items
        AppContainer.haptics.success()
    }

    // -- Placement editing --

    /** Drop a new owned good into the reef at a normalized position. */
    fun place(itemId: String, x: Float = 0.5f, depth: Float = 0.35f): PlacedReefItem? {
        if (availableCount(itemId) <= 0 || !canPlaceMore || ReefItem.get(itemId) == null) return null
        // x is kept within 0.02..0.98 and depth within 0..1.
        val placed = PlacedReefItem(
            itemId = itemId,
            x = x.coerceIn(0.02f, 0.98f),
            depth = depth.coerceIn(0f, 1f),
        )
        placements = placements + placed
        changed()
        return placed
    }

    /** Scale a placed item by `delta`, kept within 0.7..1.4. */
    fun resize(instanceId: String, delta: Float) =
        update(instanceId) { it.copy(scale = (it.scale + delta).coerceIn(PlacedReefItem.MIN_SCALE, PlacedReefItem.MAX_SCALE)) }

    fun flip(instanceId: String) = update(instanceId) { it.copy(flipped = !it.flipped) }

    fun remove(instanceId: String) {
        placements = placements.filterNot { it.instanceId == instanceId }
        changed()
    }

    /** Remove the most recently placed copy of a fish type. */
    fun removeOneFish(itemId: String) {
        // New placements are appended, so the last match is the most recently placed copy.
        val target = placements.lastOrNull { it.itemId == itemId } ?: return
        remove(target.instanceId)
    }

    fun clearAll() {
        placements = emptyList()
        changed()
    }

    /** Place every unplaced copy at the next suggested spot, falling back to a scattered
     *  position once the spots run out, up to [MAX_PLACED_ITEMS] pieces. */
    fun autoArrange() {
        val spots = ReefItemCatalog.suggestedSpots
        // Starts at the current placement count, so it skips the suggested spots assumed taken by
        // earlier pieces. This goes by index, not by where those pieces actually sit.
        var nextSpot = placements.size
        val fresh = mutableListOf<PlacedReefItem>()
        for (item in ownedItems) {
            val copies = maxOf(0, availableCount(item.id))
            repeat(copies) {
                // `return@repeat` only skips one iteration. Once the cap is reached, the remaining
                // copies run but add nothing.
                if (placements.size + fresh.size >= MAX_PLACED_ITEMS) return@repeat
                val spot = spots.getOrNull(nextSpot) ?: run {
                    val t = nextSpot.toFloat()
                    // The pair is (0.03 + (t × 0.618) mod 0.94, (t × 0.37) mod 1), so x stays
                    // within 0.03..0.97. For t = 10 this gives (0.57, 0.70).
                    0.03f + (t * 0.618f) % 0.94f to (t * 0.37f) % 1f
                }
                nextSpot++
                fresh.add(PlacedReefItem(itemId = item.id, x = spot.first, depth = spot.second))
            }
        }
        if (fresh.isEmpty()) return
        placements = placements + fresh
        changed()
    }

    /** Persist a finished drag. */
    fun commitMove() = changed()

    /** Move without persisting — called live during a drag. */
    fun move(instanceId: String, x: Float, depth: Float) =
        update(instanceId, persist = false) {
            it.copy(x = x.coerceIn(0.02f, 0.98f), depth = depth.coerceIn(0f, 1f))
        }

    fun dismissNewlyEarned() {
        newlyEarned = emptyList()
    }

    fun dismissPearlsArrived() {
        pearlsArrived = 0
    }

    // -- Reef health → pearls --

    fun recordHealth(state: ReefHealthState) {
        if (state == ReefHealthState.THRIVING) {
            val today = DateFormatters.dayKey(System.currentTimeMillis())
            // The day key is stored before the award, so at most one thriving award is made per
            // day key.
            if (defaults.getString(Key.THRIVING_PEARL_DAY, null) != today) {
                defaults.edit().putString(Key.THRIVING_PEARL_DAY, today).apply()
                awardPearls(PEARLS_THRIVING_DAY, "Thriving reef")
            }
        }
        // Sync whenever health changes; otherwise at most once per HEALTH_SYNC_INTERVAL_MS.
        val now = System.currentTimeMillis()
        // `lastSyncedHealth` only changes after a successful upsert, so a failed sync is tried
        // again on the next call.
        if (state != lastSyncedHealth || now - lastHealthSyncAt > HEALTH_SYNC_INTERVAL_MS) {
            scheduleSync()
        }
    }

    // -- Persistence & cloud --
    //
    // Local saves are immediate. A local change also schedules one debounced cloud upsert of the
    // layout, and a device without local edits restores the cloud layout once.

    private fun changed(byPlayer: Boolean = true) {
        // Only player edits mark the device as edited; automatic grants keep the cloud layout
        // eligible for restore.
        if (byPlayer) defaults.edit().putBoolean(Key.LOCAL_EDITS, true).apply()
        save()
        scheduleSync()
    }

    private fun <T> decode(key: String, serializer: KSerializer<T>): T? {
        val raw = defaults.getString(key, null) ?: return null
        return try {
            // Undecodable data yields null, and `load()` then falls back to an empty value for
            // that key.
            ModelStore.json.decodeFromString(serializer, raw)
        } catch (e: Exception) {
            Log.e("ReefItems", "Failed to decode $key: ${e.localizedMessage}")
            null
        }
    }

    private fun load() {
        ownedLocal = decode(Key.OWNED, countsSerializer) ?: emptyMap()
        trophyCounts = decode(Key.TROPHIES, countsSerializer) ?: emptyMap()
        // Drop any saved placement whose item has since left the catalog.
        val saved: List<PlacedReefItem> = decode(Key.PLACEMENTS, placementsSerializer) ?: emptyList()
        placements = saved.filter { ReefItem.get(it.itemId) != null }
        pearls = defaults.getInt(Key.PEARLS, 0)
        // Copied because SharedPreferences does not allow the returned set to be modified.
        grantedMilestones = defaults.getStringSet(Key.GRANTED_MILESTONES, null)?.toSet() ?: emptySet()
        passClaimed = defaults.getStringSet(Key.PASS_CLAIMED, null)?.toSet() ?: emptySet()
    }

    private fun save() {
        defaults.edit()
            .putString(Key.OWNED, ModelStore.json.encodeToString(countsSerializer, ownedLocal))
            .putString(Key.TROPHIES, ModelStore.json.encodeToString(countsSerializer, trophyCounts))
            .putString(Key.PLACEMENTS, ModelStore.json.encodeToString(placementsSerializer, placements))
            .putInt(Key.PEARLS, pearls)
            .putStringSet(Key.GRANTED_MILESTONES, grantedMilestones)
            .putStringSet(Key.PASS_CLAIMED, passClaimed)
            .apply()
    }

    private fun scheduleSync() {
        // Each call cancels the pending one. Three changes within 2 s produce a single upsert 2 s
        // after the last change.
        syncJob?.cancel()
        syncJob = AppContainer.mainScope.launch {
            delay(SYNC_DEBOUNCE_MS)
            syncNow()
        }
    }

    /** One-shot restore of the cloud layout, skipped once the player has edited on this device. */
    private suspend fun restoreFromCloudIfNeeded() {
        if (hasCheckedCloudRestore) return
        val userId = AppContainer.supabase.currentUserId ?: return
        // Set only once a user id exists, so a signed-out call can try again later. It is set
        // before the fetch, so a failed fetch is not retried.
        hasCheckedCloudRestore = true
        // Local-edits guard: a device that has ever edited its reef keeps what it has.
        if (defaults.getBoolean(Key.LOCAL_EDITS, false)) return
        val cloud = try {
            // fetchLayout reports a cancelled request as null, so cancellation is checked after it.
            ReefLayoutService.fetchLayout(userId, true).also { currentCoroutineContext().ensureActive() }
        } catch (e: CancellationException) {
            // A cancelled fetch leaves the restore pending for the next call.
            hasCheckedCloudRestore = false
            throw e
        } ?: return
        // The cloud only raises local counts. Trophies are excluded — they're re-granted by
        // refreshFromServer, not restored from a backup.
        cloud.inventory?.forEach { (itemId, count) ->
            val item = ReefItem.get(itemId) ?: return@forEach
            if (item.isTrophy) return@forEach
            // Raises counts only. A lower cloud count never reduces what this device holds.
            if (count > (ownedLocal[itemId] ?: 0)) ownedLocal = ownedLocal + (itemId to count)
        }
        // Keep the higher of the local and cloud pearl balances.
        cloud.pearls?.let { pearls = maxOf(pearls, it) }
        // Milestone items restored with the inventory count as granted; don't hand them out again.
        grantedMilestones = grantedMilestones +
            ownedLocal.keys.filter { (ReefItem.get(it)?.source) is ReefItemSource.Milestone }
        // Cloud placements replace local ones unless none of them is still in the catalog.
        val cloudPlacements = cloud.placements
            .filter { ReefItem.get(it.itemId) != null }
        // An empty cloud list keeps the local placements, so an empty backup cannot wipe the reef.
        if (cloudPlacements.isNotEmpty()) placements = cloudPlacements
        // Every tier at or below the current level counts as claimed, free and pro alike.
        val level = AppContainer.gamification.userProgress?.level ?: 1
        val restoredPassState = ReefPass.tiers.filter { it.level <= level }.flatMap { tier ->
            listOf(tier.key(false), tier.key(true))
        }
        passClaimed = passClaimed + restoredPassState
        save()
    }

    private suspend fun syncNow() {
        if (!AppContainer.supabase.isAuthenticated) return
        val userId = AppContainer.supabase.currentUserId ?: return
        // Await the restore first: it can replace the placements captured below, and a
        // fire-and-forget dispatch would let this upsert write blank placements over a
        // still-restoring layout.
        restoreFromCloudIfNeeded()
        val progress = AppContainer.gamification.userProgress
        val state = AppContainer.reef.currentState
        val layout = ReefLayoutDTO(
            userId,
            placements,
            ownedLocal,
            pearls,
            state.rawValue,
            progress?.totalXP ?: 0,
            progress?.currentStreak ?: 0,
            DateFormatters.iso8601(System.currentTimeMillis()),
        )
        if (ReefLayoutService.upsertMyLayout(layout)) {
            lastSyncedHealth = state
            lastHealthSyncAt = System.currentTimeMillis()
        }
    }

    /** Claim server-granted trophies: local trophy counts are replaced by the server's and new
     *  trophies are announced. Rate-limited to one check per [REWARD_CHECK_INTERVAL_MS] unless
     *  forced. */
    suspend fun refreshFromServer(force: Boolean = false) {
        // The flag is set before the first suspension, so overlapping calls on the main scope
        // return at once.
        if (!AppContainer.supabase.isAuthenticated || isClaimingRewards) return
        val now = System.currentTimeMillis()
        if (!force && now - lastRewardCheckAt < REWARD_CHECK_INTERVAL_MS) return
        // Stamped before the claim, so a failed or empty claim still uses up this interval.
        lastRewardCheckAt = now
        isClaimingRewards = true
        try {
            // Restore the cloud layout first so trophies land on the restored reef.
            restoreFromCloudIfNeeded()
            // Returning here still runs `finally`, which clears the in-progress flag.
            val grants = ReefLayoutService.claimRewards() ?: return
            val counts = grants.groupingBy { it.item_id }.eachCount()
                .filterKeys { ReefItem.get(it) != null }
            val freshTrophies = grants
                .filter { it.is_new }
                .mapNotNull { ReefItem.get(it.item_id) }
            // The server returns one row per owned copy, so [a, a, b] becomes {a: 2, b: 1}. Ids
            // outside the catalog are left out of the counts.
            trophyCounts = counts
            // The new counts can be lower than before, so placements beyond the owned copies must
            // go right away.
            dropUnownedTrophies()
            if (freshTrophies.isNotEmpty()) announce(freshTrophies)
            save()
        } finally {
            isClaimingRewards = false
        }
    }

    /** Credit pearl purchases claimed from the server; overlapping claims are skipped. */
    suspend fun claimPurchasedPearls() {
        if (!AppContainer.supabase.isAuthenticated || isClaimingPearls) return
        isClaimingPearls = true
        try {
            val claimed = ReefLayoutService.claimPearlPurchases() ?: return
            val granted = claimed.sumOf { it.pearls }
            // `commit()`, not `apply()`: purchased pearls are written to disk synchronously.
            if (granted > 0) {
                pearls += granted
                defaults.edit().putInt(Key.PEARLS, pearls).commit()
                pearlsArrived += granted
                AppContainer.haptics.success()
                // Counts as an automatic grant, so the cloud layout stays eligible for restore.
                changed(byPlayer = false)
            }
        } finally {
            isClaimingPearls = false
        }
    }

    /** The update-helper for every editor action: replace the matching placement with a changed copy. */
    private fun update(
        instanceId: String,
        persist: Boolean = true,
        change: (PlacedReefItem) -> PlacedReefItem,
    ) {
        // An unknown `instanceId` changes nothing, but with `persist` it still saves and schedules
        // a sync.
        placements =
            placements.map { if (it.instanceId == instanceId) change(it) else it }
        if (persist) changed()
    }
}
