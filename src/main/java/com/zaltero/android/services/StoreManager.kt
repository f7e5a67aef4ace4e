/*
 * Keeps the app's premium catalog and ownership state and drives purchases, publishing everything
 * as Compose state that the UI recomposes on. With usesStripe set, the catalog and entitlement
 * come from StripeBilling; a purchase opens hosted checkout, stays suspended until onAppForeground
 * runs, then polls the entitlement, which is cached in preferences with an expiry. Otherwise Play
 * Billing is used: connect turns the callback setup into a suspend call, purchase awaits a
 * deferred that onPurchasesUpdated completes, and updatePurchasedProducts rebuilds the owned set
 * while acknowledging purchases. hasPro combines that owned set with a debug override.
 */
package com.zaltero.android.services

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.GoogleSignIn
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * In-app purchases. On the Stripe build, purchases go through a hosted
 * checkout and entitlement is read from StripeBilling (cached until it
 * expires); the Play Billing path is used when [usesStripe] is false.
 *
 * Bridges Play Billing's callback API into the suspend surface the ViewModel
 * and UI consume, so the feature layer never touches com.android.billingclient.
 */
class StoreManager(
    private val context: Context,
    private val scope: CoroutineScope
) : PurchasesUpdatedListener {

    /**
     * One catalog entry in a shape shared by both billing paths; details is what the Play purchase
     * flow needs, so purchase returns false at once for an entry without it.
     */
    data class Product(
        val id: String,
        val displayName: String,
        val description: String,
        val displayPrice: String,
        val priceMicros: Long,
        val details: ProductDetails? // null on Stripe (web) builds — no Play details
    ) {
        /**
         * Converts micro-units to a whole price, e.g. 4_990_000 micros gives 4.99.
         */
        val price: Double get() = priceMicros / 1_000_000.0
    }

    /**
     * Set only while a Stripe checkout is open; onAppForeground completes it, which releases
     * purchaseWithStripe.
     */
    private var pendingCheckout: CompletableDeferred<Unit>? = null
    /**
     * Set only while a Play billing flow is showing; onPurchasesUpdated completes it and clears
     * it, and a failed launch clears it so no stale deferred is completed later.
     */
    private var pendingPurchase: CompletableDeferred<Boolean>? = null

    // Published product list. Populated from Play on the Play build, from
    // StripeBilling's prices on the Stripe build.
    var products by mutableStateOf(emptyList<Product>())
        private set
    /**
     * Ids the user currently owns: replaced as a whole by each refresh, never merged with the
     * previous set.
     */
    var purchasedProductIDs by mutableStateOf<Set<String>>(emptySet())
        private set
    /**
     * When non-null this wins over real ownership in hasPro, so false hides a real purchase and
     * true grants Pro without one; a successful purchase resets it to null.
     */
    var debugProOverride by mutableStateOf<Boolean?>(null)
    var showingPaywall by mutableStateOf(false)

    /**
     * Chooses the path in every public call; the Play billing client is only touched in branches
     * taken when this is false.
     */
    val usesStripe: Boolean = true

    /** User-facing checkout error. */
    var purchaseError by mutableStateOf<String?>(null)

    /**
     * Lazy, so the client and its connection are only created the first time a Play path reaches
     * it; this manager is registered as the listener for purchase updates.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    /**
     * Seeds the catalog and the cached entitlement synchronously so hasPro has a value before any
     * network call finishes.
     */
    init {
        products = StripeBilling.products
        purchasedProductIDs = loadCachedEntitlement()
        // Re-check entitlement whenever the Supabase session settles, so it
        // appears without requiring an app restart.
        scope.launch {
            // With no Supabase client the watcher simply ends, leaving only the cached entitlement
            // and later explicit refreshes.
            val sessionStatus = AppContainer.supabase.client?.auth?.sessionStatus ?: return@launch
            // Runs for the scope's lifetime; every status other than Initializing (signed in,
            // signed out, refresh failure) triggers a fresh entitlement fetch.
            sessionStatus.collect { status ->
                if (status !is SessionStatus.Initializing) updatePurchasedProducts()
            }
        }
        // Play build: establish the billing connection and seed the entitlement + catalog.
        if (!usesStripe) {
            scope.launch {
                // Catalog and ownership are only queried once the connection is up; a failed
                // connection leaves both at their seeded values.
                if (!connect()) return@launch
                updatePurchasedProducts()
                fetchProducts()
            }
        }
    }

    /** Cached Stripe entitlement, empty once it has expired. */
    private fun loadCachedEntitlement(): Set<String> {
        // A missing expiry reads as 0, which counts as expired, so a fresh install starts with no
        // entitlement.
        val preferences = standardDefaults(context)
        // Compared against System.currentTimeMillis, so the stored expiresAt only works as an
        // epoch time in milliseconds.
        if (preferences.getLong(STRIPE_EXPIRES_KEY, 0L) <= System.currentTimeMillis()) return emptySet()
        return preferences.getStringSet(STRIPE_PRODUCTS_KEY, emptySet()) ?: emptySet()
    }

    /**
     * Returns true only for an OK setup result; a disconnect before setup reports false.
     */
    private suspend fun connect(): Boolean {
        if (billingClient.isReady) return true
        // The resumed flag stops a second callback, such as a later disconnect, from resuming the
        // continuation again, which suspendCoroutine rejects with an exception.
        return suspendCoroutine { cont ->
            var resumed = false
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    if (resumed) return
                    resumed = true
                    cont.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                }
                override fun onBillingServiceDisconnected() {
                    if (resumed) return
                    resumed = true
                    cont.resume(false)
                }
            })
        }
    }

    // MARK: - Catalog

    suspend fun fetchProducts() {
        // Stripe build: the catalog comes from StripeBilling, not Play.
        if (usesStripe) { products = StripeBilling.products; return }
        if (!connect()) return
        try {
            // Subscriptions and the one-time unlock must be queried separately because each query
            // carries a single product type.
            val subIds = listOf(WEEKLY_ID, MONTHLY_ID, YEARLY_ID)
            val subParams = QueryProductDetailsParams.newBuilder()
                .setProductList(subIds.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                        .setProductType(BillingClient.ProductType.SUBS).build()
                }).build()
            val subsResult = billingClient.queryProductDetails(subParams)

            val lifetimeParams = QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(PREMIUM_UNLOCK_ID)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )).build()
            val lifetimeResult = billingClient.queryProductDetails(lifetimeParams)

            // Details without a usable price are dropped by toProduct, and the list is ordered
            // cheapest first; any exception leaves the previous catalog in place.
            products = (subsResult.productDetailsList.orEmpty() + lifetimeResult.productDetailsList.orEmpty())
                .mapNotNull { it.toProduct() }
                .sortedBy { it.priceMicros }
        } catch (e: Exception) {
            Log.e("Store", "Failed to fetch products: $e")
        }
    }

    // MARK: - Purchase

    suspend fun purchase(activity: Activity, product: Product): Boolean {
        // The Stripe path skips the Play connection entirely and carries its own error reporting
        // through purchaseError.
        if (usesStripe) return purchaseWithStripe(activity, product)
        val details = product.details ?: return false
        if (!connect()) return false

        // Only the first subscription offer is used; one-time products have no offers, so no token
        // is set for them.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
        if (offerToken != null) paramsBuilder.setOfferToken(offerToken)

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(paramsBuilder.build()))
            .build()

        // Stored before launching so a purchase update arriving during the flow finds it.
        val deferred = CompletableDeferred<Boolean>()
        pendingPurchase = deferred
        val result = billingClient.launchBillingFlow(activity, flowParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            pendingPurchase = null
            return false
        }
        // Suspends until onPurchasesUpdated reports, including when the user cancels, which
        // completes it with false.
        val success = deferred.await()
        if (success) {
            // A real purchase supersedes any debug tier the tester had.
            debugProOverride = null
            updatePurchasedProducts()
        }
        return success
    }

    // MARK: - Stripe (web/direct build): hosted-checkout purchase flow

    private suspend fun purchaseWithStripe(activity: Activity, product: Product): Boolean {
        purchaseError = null
        val supabase = AppContainer.supabase
        // The purchase must be attributable to an identity that follows the
        // user across devices, so the (Google) account is fetched first.
        if (!supabase.isAuthenticated) {
            // A failed or cancelled sign-in is swallowed here; the second isAuthenticated check
            // decides the outcome instead.
            runCatching { GoogleSignIn.signIn(activity) }
            if (!supabase.isAuthenticated) {
                purchaseError = "Sign in with Google to purchase ZalteRo Pro, so it stays with your account."
                return false
            }
        }
        // Must be stored before the browser opens, since returning to the app calls
        // onAppForeground, which completes it.
        val checkout = CompletableDeferred<Unit>()
        pendingCheckout = checkout
        try {
            StripeBilling.openCheckout(activity, product.id)
        } catch (e: Exception) {
            pendingCheckout = null
            // A CheckoutError carries a message meant for the user; any other failure gets a
            // generic one.
            purchaseError = (e as? StripeBilling.CheckoutError)?.message
                ?: "Could not start checkout. Please try again."
            return false
        }
        // Returns as soon as the app is foregrounded, whether or not payment was completed.
        checkout.await() // resumes when the browser returns to the app
        // The webhook may land a beat after the browser returns: poll the
        // verified entitlement a few times before concluding.
        repeat(5) { attempt ->
            updatePurchasedProducts()
            if (purchasedProductIDs.isNotEmpty()) {
                debugProOverride = null
                return true
            }
            // Five fetches with four 2-second pauses between them, so about 8 seconds of waiting
            // before reporting failure; any owned id counts as success.
            if (attempt < 4) delay(2_000)
        }
        return false
    }

    /** "Manage subscription": open the Stripe customer portal. */
    suspend fun manageSubscription(activity: Activity) {
        purchaseError = null
        try {
            StripeBilling.openPortal(activity)
        } catch (e: Exception) {
            purchaseError = (e as? StripeBilling.CheckoutError)?.message
                ?: "Could not open subscription settings."
        }
    }

    /** Ends a checkout in flight and refreshes the entitlement. */
    fun onAppForeground() {
        // Completing first and then clearing means a repeated foreground call does nothing to an
        // already finished checkout.
        pendingCheckout?.complete(Unit)
        pendingCheckout = null
        // Refreshes even without a checkout in flight, so changes made in the portal show up when
        // the user returns.
        if (usesStripe) scope.launch { updatePurchasedProducts() }
    }

    // MARK: - Restore / purchased set

    suspend fun restorePurchases() {
        // Play re-delivers owned purchases via queryPurchases; nothing to "restore".
        updatePurchasedProducts()
    }

    /**
     * Only the in-memory set is cleared; the preference cache is left, so the next launch within
     * its expiry restores it.
     */
    fun clearTransactions() {
        purchasedProductIDs = emptySet()
    }

    suspend fun updatePurchasedProducts() {
        if (usesStripe) {
            // Cache the entitlement so it survives restarts until it expires.
            val entitlement = StripeBilling.fetchEntitlement() ?: return
            purchasedProductIDs = entitlement.productIds
            // Persists the same set with its expiry so loadCachedEntitlement can restore it on the
            // next launch.
            standardDefaults(context)
                .edit()
                .putStringSet(STRIPE_PRODUCTS_KEY, entitlement.productIds)
                .putLong(STRIPE_EXPIRES_KEY, entitlement.expiresAt)
                .apply()
            return
        }
        if (!connect()) return
        // Built fresh and assigned once at the end, so products no longer returned by Play
        // disappear from the owned set.
        val owned = mutableSetOf<String>()
        // A failure for one type is logged and the loop continues, so the result can hold only the
        // other type's purchases.
        for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
            try {
                val purchasesResult = billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(type).build()
                )
                for (purchase in purchasesResult.purchasesList) {
                    // Pending purchases are skipped, so they neither grant ownership nor get
                    // acknowledged.
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                    owned.addAll(purchase.products)
                    finish(purchase) // ensure acknowledged within Play's window
                }
            } catch (e: Exception) {
                Log.e("Store", "Query purchases failed: $e")
            }
        }
        purchasedProductIDs = owned
    }

    /**
     * Only ids listed in allProductIDs count, so an unrelated owned id does not grant Pro.
     */
    val hasPro: Boolean
        get() = debugProOverride ?: purchasedProductIDs.intersect(allProductIDs.toSet()).isNotEmpty()

    // MARK: - PurchasesUpdatedListener

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Launched on the scope because acknowledging and refreshing suspend while this listener
        // callback does not.
        scope.launch {
            val success = result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()
            purchases?.forEach { finish(it) }
            if (success) updatePurchasedProducts()
            // True only for an OK result containing at least one PURCHASED item; a pending payment
            // completes the caller with false.
            pendingPurchase?.complete(success && purchases!!.any {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            })
            pendingPurchase = null
        }
    }

    /**
     * Acknowledges only completed, unacknowledged purchases; failures are logged and a later
     * updatePurchasedProducts tries again.
     */
    private suspend fun finish(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            try {
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                )
            } catch (e: Exception) {
                Log.e("Store", "Acknowledge failed: $e")
            }
        }
    }

    private fun ProductDetails.toProduct(): Product? {
        val price: String
        val micros: Long
        if (productType == BillingClient.ProductType.SUBS) {
            // Takes the last phase of the first offer, i.e. the recurring price: for phases of a
            // free trial then 4.99 per week, 4.99 is used. No offer or phase drops the product.
            val phase = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
                ?: return null
            price = phase.formattedPrice
            micros = phase.priceAmountMicros
        } else {
            // One-time products without offer details are dropped as well.
            val one = oneTimePurchaseOfferDetails ?: return null
            price = one.formattedPrice
            micros = one.priceAmountMicros
        }
        return Product(productId, name, description, price, micros, this)
    }

    /**
     * Play product ids and the preference keys for the Stripe entitlement cache; allProductIDs is
     * computed once and also includes StripeBilling's catalog ids at that moment.
     */
    companion object {
        const val PREMIUM_UNLOCK_ID = "com.zaltero.pro.lifetime"
        const val WEEKLY_ID = "com.reefworks.zaltero.premium.weekly"
        const val MONTHLY_ID = "com.reefworks.zaltero.premium.monthly"
        const val YEARLY_ID = "com.reefworks.zaltero.premium.annual"
        private const val STRIPE_PRODUCTS_KEY = "stripe.proProductIDs"
        private const val STRIPE_EXPIRES_KEY = "stripe.proExpiresAt"

        // The Stripe catalog's ids too: with Stripe billing these are what an entitlement names.
        val allProductIDs = listOf(PREMIUM_UNLOCK_ID, WEEKLY_ID, MONTHLY_ID, YEARLY_ID) + StripeBilling.products.map { it.id }
    }
}
