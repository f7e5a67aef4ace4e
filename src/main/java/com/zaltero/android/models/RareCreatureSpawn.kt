/*
 * Serializable spawn window for one creature; isActive ignores spawnedAt and treats at equal to
 * expiresAt as already expired.
 */
package com.zaltero.android.models

import kotlinx.serialization.Serializable

@Serializable
data class RareCreatureSpawn(
    val creatureId: String,
    val spawnedAt: Long,
    val expiresAt: Long
) {
    /** Alias for [creatureId]. */
    val id: String get() = creatureId

    fun isActive(at: Long): Boolean = at < expiresAt
}
