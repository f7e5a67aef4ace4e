package com.zaltero.android.backend

import kotlinx.serialization.Serializable

/** Serializes as {"status": "..."}. */
@Serializable
data class StatusUpdate(val status: String)
