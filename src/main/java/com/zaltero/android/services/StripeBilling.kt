package com.zaltero.android.services

import android.content.Context
import android.util.Log
import com.zaltero.android.AppContainer
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.functions.functions
import io.github.jan.supabase.postgrest.from
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.OffsetDateTime

/**
 * Web (Stripe) billing. Checkout is a Supabase Edge Function (`stripe-checkout`)
 * that answers with { url } or { error }: a { productId } request opens a
 * checkout, { action: "portal" } opens the Customer Portal. The client only opens
 * checkout URLs and reads back the entitlement to gate Pro.
 */
object StripeBilling {
    private const val TAG = "Store"

    /** Pro subscription tiers. */
    val products: List<StoreManager.Product> = listOf(
        StoreManager.Product(
            "com.sampledev.zaltero.premium.weekly",
            "Weekly",
            "Unlimited access to all features",
            "$1.99",
            1_990_000L,
            null,
        ),
        StoreManager.Product(
            "com.sampledev.zaltero.premium.monthly",
            "Monthly",
            "Unlimited access to all features",
            "$4.99",
            4_990_000L,
            null,
        ),
        // Lifetime Pro — one-time purchase granting permanent access.
        StoreManager.Product(
            "com.zaltero.pro.lifetime",
            "ZalteRo Pro - Lifetime",
            "Unlock bioluminescent themes, mythic creatures, and advanced reef analytics. Lifetime access to all premium features.",
            "$4.99",
            4_990_000L,
            null,
        ),
        StoreManager.Product(
            "com.sampledev.zaltero.premium.annual",
            "Annual",
            "Unlimited access to all features",
            "$29.99",
            29_990_000L,
            null,
        ),
    )

    /** Pearl packs. */
    data class PearlPack(
        val id: String,
        val name: String,
        val pearls: Int,
        val price: String,
    )

    val pearlPacks: List<PearlPack> = listOf(
        PearlPack("com.zaltero.pearls.150", "Handful", 150, "$0.99"),
        PearlPack("com.zaltero.pearls.800", "Pouch", 800, "$4.99"),
        PearlPack("com.zaltero.pearls.1800", "Chest", 1800, "$9.99"),
    )

    /** Thrown for user-facing checkout failures (sign-in required, function error). */
    class CheckoutError(message: String) : Exception(message)

    @Serializable
    data class CheckoutRequest(
        val productId: String? = null,
        val action: String? = null,
    )

    @Serializable
    data class CheckoutResponse(val url: String? = null, val error: String? = null)

    // Columns read from pro_entitlements.
    @Serializable
    data class EntitlementDTO(
        @SerialName("product_id") val productId: String,
        val status: String,
        @SerialName("current_period_end") val currentPeriodEnd: String? = null,
    )

    private suspend fun requestUrl(request: CheckoutRequest): String {
        val client = AppContainer.supabase.client
            ?: throw CheckoutError("Purchases are unavailable right now.")
        if (client.auth.currentUserOrNull() == null) {
            throw CheckoutError("Sign in to make a purchase.")
        }
        val raw = try {
            client.functions.invoke("stripe-checkout", request)
                .bodyAsText()
        } catch (e: RestException) {
            // A non-2xx reply from the function still carries a JSON body, so it goes through the
            // same decoding and its { error } message can reach the user.
            e.error // the error body is parsed like a normal response
        }
        // A body that isn't valid CheckoutResponse JSON becomes null here and falls through to the
        // generic message rather than throwing a decoding error.
        val response = runCatching {
            ModelStore.json.decodeFromString<CheckoutResponse>(raw)
        }.getOrNull()
        // A url wins even if error is also set; with neither, the generic message is used.
        return response?.url ?: throw CheckoutError(
            response?.error ?: "Could not start checkout. Please try again.",
        )
    }

    /** Server entitlement for this account: product ids and expiry in epoch millis. */
    data class Entitlement(val productIds: Set<String>, val expiresAt: Long)

    /** Reads the account's entitlement; null if the client is unavailable or the check fails. */
    suspend fun fetchEntitlement(): Entitlement? {
        /**
         * Null means the entitlement is unknown, unlike the empty result below, which means
         * confirmed no Pro.
         */
        val client = AppContainer.supabase.client ?: return null
        // No signed-in account → no subscription.
        val userId = client.auth.currentUserOrNull()?.id ?: return Entitlement(emptySet(), 0L)
        return try {
            val rows = client.from("pro_entitlements")
                .select { filter { eq("user_id", userId) } }
                .decodeList<EntitlementDTO>()
            // Only the first row returned is used; any further rows for the user are ignored.
            val row = rows.firstOrNull() ?: return Entitlement(emptySet(), 0L)
            val expiresAt = when {
                // MAX_VALUE makes the expiry check below always pass for lifetime rows.
                row.status == "lifetime" -> Long.MAX_VALUE
                setOf("active", "trialing").contains(row.status) ->
                    row.currentPeriodEnd?.let {
                        // The timestamp must include an offset; a missing or unparsable value
                        // becomes 0 and counts as expired.
                        runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }
                            .getOrNull()
                    } ?: 0L
                else -> 0L
            }
            // Compared against the device clock; any status other than lifetime, active or
            // trialing already has expiry 0.
            if (expiresAt > System.currentTimeMillis()) Entitlement(setOf(row.productId), expiresAt)
            else Entitlement(emptySet(), 0L)
        } catch (e: Exception) {
            // Network and decoding failures return null, not an empty entitlement, so they aren't
            // read as a lapsed subscription.
            Log.e(TAG, "Entitlement check failed: $e")
            null
        }
    }

    /** Opens a Stripe checkout session for a pro product in the browser. */
    suspend fun openCheckout(context: Context, productId: String) {
        // The browser opens only if a url came back; otherwise CheckoutError propagates to the
        // caller.
        ShareSheet.openUrl(context, requestUrl(CheckoutRequest(productId = productId)))
    }

    /** Opens the Stripe Customer Portal (manage / cancel subscriptions). */
    suspend fun openPortal(context: Context) {
        ShareSheet.openUrl(context, requestUrl(CheckoutRequest(action = "portal")))
    }
}
