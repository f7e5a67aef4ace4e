package com.zaltero.android.models

/// One row of the season track.
data class ReefPassTier(
    val level: Int,
    val free: ReefPassReward,
    val pro: ReefPassReward,
) {
    /// Key for one track of this tier, e.g. "5:pro" or "5:free".
    fun key(pro: Boolean) = "$level:${if (pro) "pro" else "free"}"
}
