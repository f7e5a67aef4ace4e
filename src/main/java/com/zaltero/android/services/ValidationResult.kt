/*
 * Validation outcome; confidence 0.79 demands photo proof, while 0.8 does not.
 */
package com.zaltero.android.services

data class ValidationResult(
    val isValid: Boolean,
    val confidence: Double,
    val issues: List<String>
) {
    val requiresPhotoProof: Boolean get() = confidence < 0.8
}
