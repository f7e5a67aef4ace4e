/*
 * Tracks whether the user has Pro and, for free users, how many meal scans and chat messages they
 * have used today. Both counters and the last reset time are kept in shared preferences. Each
 * observable property is backed by Compose state, so UI that reads it recomposes when it changes.
 * Construction loads the stored values and then runs the day-rollover check, and the limit getters
 * run that check again before comparing. Purchases go through the shared store, and a successful
 * one zeroes both counters.
 */
package com.zaltero.android.services

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.zaltero.android.AppContainer

/**
 * Manages free tier limits vs Pro subscription status, daily usage
 * tracking, and product catalog backed by StoreManager.
 */
class SubscriptionManager(
    context: Context,
) {
    private val defaults: SharedPreferences = standardDefaults(context)

    // Free tier daily limits and the Pro feature list (icon, title, description)
    companion object {
        const val FREE_DAILY_MEAL_SCANS = 3
        const val FREE_DAILY_CHAT_MESSAGES = 5

        val proFeatures = listOf(
            Triple("camera.viewfinder", "Unlimited Meal Scanning", "Scan as many meals as you want with AI"),
            Triple("bubble.left.fill", "Unlimited Health Chat", "Ask unlimited questions to your AI health assistant"),
            Triple("sparkles", "Advanced AI Insights", "Get detailed weekly summaries and pattern detection"),
            Triple("chart.bar.fill", "Health Reports", "Export detailed PDF health reports"),
            Triple("trophy.fill", "All Achievements", "Unlock every achievement and badge"),
            Triple("bell.badge.fill", "Priority Support", "Get help faster when you need it"),
            Triple("xmark.circle", "No Ads", "Enjoy an ad-free experience"),
        )
    }

    private val _isLoading = mutableStateOf(false)
    var isLoading: Boolean
        get() = _isLoading.value
        private set(value) { _isLoading.value = value }

    private val _errorMessage = mutableStateOf<String?>(null)
    var errorMessage: String?
        get() = _errorMessage.value
        private set(value) { _errorMessage.value = value }

    private val store: StoreManager get() = AppContainer.store
    /**
     * Null means no reset time was ever stored; checkUsageReset then stamps the current time
     * without clearing the counts.
     */
    private var lastUsageReset: Long? = null

    val packages: List<SubscriptionPackage> = SubscriptionPackage.allPackages

    private val showPaywallState = mutableStateOf(false)
    var showPaywall: Boolean
        get() = showPaywallState.value
        set(value) { showPaywallState.value = value }

    private val dailyMealScansUsedState = mutableIntStateOf(0)
    var dailyMealScansUsed: Int
        get() = dailyMealScansUsedState.intValue
        private set(value) { dailyMealScansUsedState.intValue = value }
    private val dailyChatMessagesUsedState = mutableIntStateOf(0)
    var dailyChatMessagesUsed: Int
        get() = dailyChatMessagesUsedState.intValue
        private set(value) { dailyChatMessagesUsedState.intValue = value }

    enum class SubscriptionTier(val rawValue: String) {
        FREE("Free"), PRO("Pro");

        val displayName: String get() = rawValue
    }

    /**
     * The message is prefixed, so SubscriptionError("Product not found") reads "Purchase failed:
     * Product not found".
     */
    class SubscriptionError(message: String) : Exception("Purchase failed: $message")

    init {
        /**
         * Loading must come first: while lastUsageReset is still null, checkUsageReset would stamp
         * now and save, overwriting the stored counters with zeros.
         */
        loadUsage()
        checkUsageReset()
    }

    // region Computed Properties

    val currentTier: SubscriptionTier
        get() = if (isPro) SubscriptionTier.PRO else SubscriptionTier.FREE

    val isPro: Boolean
        get() = store.hasPro

    val canScanMeal: Boolean
        get() {
            checkUsageReset()
            // Example: with 2 scans used, 2 < 3 allows a scan; once recordMealScan makes it 3,
            // free users are blocked until the next day's reset. Pro always passes.
            return isPro || dailyMealScansUsed < FREE_DAILY_MEAL_SCANS
        }

    val canSendChatMessage: Boolean
        get() {
            checkUsageReset()
            return isPro || dailyChatMessagesUsed < FREE_DAILY_CHAT_MESSAGES
        }

    val remainingMealScans: Int
        get() = if (isPro) Int.MAX_VALUE else maxOf(0, FREE_DAILY_MEAL_SCANS - dailyMealScansUsed)

    val remainingChatMessages: Int
        get() = if (isPro) Int.MAX_VALUE else maxOf(0, FREE_DAILY_CHAT_MESSAGES - dailyChatMessagesUsed)

    // endregion

    // region Public Methods

    suspend fun checkSubscriptionStatus() {
        isLoading = true
        errorMessage = null
        // isPro reads store.hasPro directly, so no local flag is updated here.
        store.updatePurchasedProducts()
        isLoading = false
    }

    @Throws(SubscriptionError::class)
    suspend fun purchase(activity: Activity, pkg: SubscriptionPackage) {
        isLoading = true
        errorMessage = null

        try {
            // Package ids must match a product id already loaded in the store; if none matches,
            // this throws "Product not found".
            val product = store.products.firstOrNull { it.id == pkg.id }
                ?: throw SubscriptionError("Product not found")
            val success = store.purchase(activity, product)
            // A false result becomes SubscriptionError, so the caller sees a normal return only on
            // success.
            if (success) {
                // Reset daily usage on Pro upgrade
                dailyMealScansUsed = 0
                dailyChatMessagesUsed = 0
                saveUsage()
            } else {
                throw SubscriptionError("Purchase cancelled or failed")
            }
        } finally {
            // finally clears the loading flag on success and on every thrown error, including the
            // ones raised above.
            isLoading = false
        }
    }

    suspend fun refresh() {
        checkSubscriptionStatus()
    }

    fun recordMealScan() {
        // Pro usage is never counted. There is no limit check here, so callers gate on canScanMeal
        // first.
        if (isPro) return
        dailyMealScansUsed++
        saveUsage()
    }

    fun recordChatMessage() {
        if (isPro) return
        dailyChatMessagesUsed++
        saveUsage()
    }

    // endregion

    // region Private Methods

    private fun checkUsageReset() {
        val now = System.currentTimeMillis()
        val last = lastUsageReset
        // First run: stamp now and persist, keeping whatever counts were loaded.
        if (last == null) {
            lastUsageReset = now
            saveUsage()
            return
        }
        // On a new day both counters go to zero and the stamp moves to now, so the next rollover
        // is measured from this call.
        if (!Cal.isSameDay(last, now)) {
            dailyMealScansUsed = 0
            dailyChatMessagesUsed = 0
            lastUsageReset = now
            saveUsage()
        }
    }

    private fun loadUsage() {
        dailyMealScansUsed = defaults.getInt(UsageKey.MEAL_SCANS, 0)
        dailyChatMessagesUsed = defaults.getInt(UsageKey.CHAT_MESSAGES, 0)
        // contains keeps a missing key as null rather than 0, and checkUsageReset treats null as a
        // first run.
        lastUsageReset = if (defaults.contains(UsageKey.LAST_RESET)) {
            defaults.getLong(UsageKey.LAST_RESET, 0L)
        } else null
    }

    private fun saveUsage() {
        defaults.edit()
            .putInt(UsageKey.MEAL_SCANS, dailyMealScansUsed)
            .putInt(UsageKey.CHAT_MESSAGES, dailyChatMessagesUsed)
            .apply {
                // This apply is Kotlin's scope function on the editor; it writes the stamp, or
                // removes the key when the stamp is null. The apply() that follows is the editor's
                // asynchronous commit.
                lastUsageReset?.let { putLong(UsageKey.LAST_RESET, it) } ?: remove(UsageKey.LAST_RESET)
            }
            .apply()
    }

    /**
     * Preference keys for the three persisted usage values; renaming them leaves the counts
     * already stored under the old names unread.
     */
    object UsageKey {
        const val MEAL_SCANS = "freeTier.dailyMealScansUsed"
        const val CHAT_MESSAGES = "freeTier.dailyChatMessagesUsed"
        const val LAST_RESET = "freeTier.lastUsageReset"
    }

    // endregion
}
