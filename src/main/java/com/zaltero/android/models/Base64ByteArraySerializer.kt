/*
 * Lets @Serializable models hold raw bytes by writing them as one Base64 string and decoding that
 * string back on read.
 */
package com.zaltero.android.models

import android.util.Base64
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Handles ByteArray <-> Base64 String conversion for @Serializable models.
 */
object Base64ByteArraySerializer : KSerializer<ByteArray> {
    /**
     * Declared as a primitive string kind, so formats such as JSON write a plain string field.
     */
    override val descriptor = PrimitiveSerialDescriptor("Base64ByteArray", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ByteArray) {
        // NO_WRAP omits line breaks, so even long arrays become a single-line string.
        encoder.encodeString(Base64.encodeToString(value, Base64.NO_WRAP))
    }

    override fun deserialize(decoder: Decoder): ByteArray {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which propagates
        // out of deserialization.
        return Base64.decode(decoder.decodeString(), Base64.NO_WRAP)
    }
}
