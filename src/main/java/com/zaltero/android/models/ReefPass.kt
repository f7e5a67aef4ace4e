/*
 * Builds the season track for levels 2 through 30, giving each tier a free and a pro reward. A
 * catalog item tagged with that level and track wins; otherwise a lure or pearl amount comes from
 * the level. Both the item map and the tiers are built lazily on first access.
 */
package com.zaltero.android.models

/// Reef Pass season definition: one tier per level, each with a free
/// and a pro reward.
object ReefPass {

    const val FIRST_LEVEL = 2
    const val LAST_LEVEL = 30

    /// Reward item ids from the item catalog, keyed by (level, pro).
    private val passItems: Map<Pair<Int, Boolean>, String> by lazy {
        // Items without a Reef Pass source are dropped; for a duplicate (level, pro) key, toMap
        // keeps the last item.
        ReefItem.all
            .mapNotNull { item ->
                val src = item.source as? ReefItemSource.ReefPass ?: return@mapNotNull null
                Pair(Pair(src.level, src.pro), item.id)
            }
            .toMap()
    }

    val tiers: List<ReefPassTier> by lazy { buildTiers() }

    /**
     * For example, level 5 gives 30 free or 70 pro pearls.
     */
    private fun freePearls(level: Int) = 15 + level * 3
    private fun proPearls(level: Int) = 40 + level * 6

    private fun buildTiers(): List<ReefPassTier> =
        (FIRST_LEVEL..LAST_LEVEL).map { level ->
            ReefPassTier(
                level = level,
                free = passItems[Pair(level, false)]?.let {
                    ReefPassReward.Item(it)
                } ?: if (level % 7 == 0) {
                    ReefPassReward.Lure(12)
                } else {
                    ReefPassReward.Pearls(freePearls(level))
                },
                pro = passItems[Pair(level, true)]?.let {
                    ReefPassReward.Item(it)
                } ?: if (level % 4 == 0) {
                    ReefPassReward.Lure(24)
                } else {
                    ReefPassReward.Pearls(proPearls(level))
                },
            )
        }
}
