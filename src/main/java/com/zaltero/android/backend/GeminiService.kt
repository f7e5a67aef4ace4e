package com.zaltero.android.backend

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * NO_WRAP keeps the output on one line without line breaks.
 */
private fun base64(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

/** Compress this [Bitmap] to JPEG bytes. Returns null on failure. */
fun Bitmap.jpeg(quality: Int): ByteArray? = try {
    ByteArrayOutputStream().use { stream ->
        compress(Bitmap.CompressFormat.JPEG, quality, stream)
        stream.toByteArray()
    }
} catch (e: Exception) { null }

/** Resize so the longest edge is at most [maxDimension]. Returns the original if already small enough. */
fun Bitmap.resized(maxDimension: Int): Bitmap {
    if (maxOf(width, height) <= maxDimension) return this
    val ratio = width.toFloat() / height.toFloat()
    // Example: 4000x2000 with max 1000 gives ratio 2, so 1000x500.
    val (w, h) = if (width > height) {
        maxDimension to (maxDimension / ratio).toInt()
    } else {
        (maxDimension * ratio).toInt() to maxDimension
    }
    // Very thin images can truncate to 0, which createScaledBitmap rejects.
    return Bitmap.createScaledBitmap(this, w.coerceAtLeast(1), h.coerceAtLeast(1), true)
}
