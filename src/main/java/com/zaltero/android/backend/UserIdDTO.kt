package com.zaltero.android.backend

import kotlinx.serialization.Serializable

/** Serializable row holding only an `id` column. */
@Serializable
data class UserIdDTO(val id: String)
