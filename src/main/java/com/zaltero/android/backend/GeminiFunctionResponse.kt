/*
 * Shape of an Edge Function reply whose model output sits under "text".
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
internal data class GeminiFunctionResponse(val text: String)
