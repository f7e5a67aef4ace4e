/*
 * Reads and writes one user's row in the reef_layouts table and calls two claim RPCs through the
 * Supabase Postgrest client. Each method gets the client from AppContainer.supabase and returns
 * null or false when it is missing; the claim and upsert methods also require an authenticated
 * session. Exceptions are logged under the ReefLayout tag and turned into null or false.
 */
package com.zaltero.android.backend

import android.util.Log

import com.zaltero.android.AppContainer

import io.github.jan.supabase.postgrest.postgrest

object ReefLayoutService {
    /**
     * A getter, so the manager is read from AppContainer on every access rather than captured
     * once.
     */
    private val supabase: SupabaseManager get() = AppContainer.supabase

    suspend fun fetchLayout(userId: String, includeInventory: Boolean = false): ReefLayoutDTO? {
        val client = supabase.client ?: return null
        return try {
            // With includeInventory true the select names eight columns instead of six, adding
            // inventory and pearls.
            val columns = buildList {
                addAll(listOf("user_id", "placements", "health_state", "total_xp", "current_streak", "updated_at"))
                if (includeInventory) addAll(listOf("inventory", "pearls"))
            }
            val rows = client.postgrest.from("reef_layouts")
                .select(columns = io.github.jan.supabase.postgrest.query.Columns.list(columns)) {
                    filter { eq("user_id", userId) }
                    // At most one row is requested, and firstOrNull yields null when the user has
                    // no layout row.
                    limit(1)
                }
                .decodeList<ReefLayoutDTO>()
            rows.firstOrNull()
        } catch (e: Exception) {
            Log.w("ReefLayout", "Failed to fetch layout for $userId: ${e.localizedMessage}")
            null
        }
    }

    /** Calls the claim_pearl_purchases RPC and returns the claimed purchases. */
    suspend fun claimPearlPurchases(): List<PearlPurchaseDTO>? {
        val client = supabase.client ?: return null
        if (!supabase.isAuthenticated) return null
        return try {
            client.postgrest.rpc("claim_pearl_purchases").decodeList<PearlPurchaseDTO>()
        } catch (e: Exception) {
            Log.w("ReefLayout", "claim_pearl_purchases failed: ${e.userMessage()}")
            null
        }
    }

    /** Calls the claim_reef_rewards RPC and returns the claimed rewards. */
    suspend fun claimRewards(): List<ReefRewardDTO>? {
        val client = supabase.client ?: return null
        if (!supabase.isAuthenticated) return null
        return try {
            client.postgrest.rpc("claim_reef_rewards").decodeList<ReefRewardDTO>()
        } catch (e: Exception) {
            Log.w("ReefLayout", "claim_reef_rewards failed: ${e.userMessage()}")
            null
        }
    }

    suspend fun upsertMyLayout(layout: ReefLayoutDTO): Boolean {
        return try {
            // These early returns sit inside try but give false without logging anything.
            val client = supabase.client ?: return false
            if (!supabase.isAuthenticated) return false
            // onConflict on user_id makes a repeat save for the same user update that row instead
            // of inserting another.
            client.postgrest.from("reef_layouts").upsert(layout) {
                onConflict = "user_id"
            }
            true
        } catch (e: Exception) {
            Log.w("ReefLayout", "Layout sync failed: ${e.localizedMessage}")
            false
        }
    }
}
