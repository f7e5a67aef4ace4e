/*
 * Models one water estimate. parse decodes snake_case JSON into WaterEstimateResponse, maps its
 * two strings onto the enums (unknown values become OTHER and HALF), and builds a WaterEstimate
 * with a new id and the current time. Any decode failure is rethrown as WaterEstimateError. Each
 * enum keeps a rawValue equal to its serial name, plus display text for the UI.
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/**
 * Domain model for a water estimate. The raw response is decoded into
 * [WaterEstimateResponse] and converted into this model via [parse].
 */
@Serializable
data class WaterEstimate(
    val id: String = newUUID(),
    val containerType: ContainerType,
    val estimatedML: Int,
    val minML: Int,
    val maxML: Int,
    val fillLevel: FillLevel,
    val confidence: Int,
    val analyzedAt: Long = System.currentTimeMillis(),
) {
    @Serializable
    enum class ContainerType(val rawValue: String) {
        @SerialName("glass") GLASS("glass"),
        @SerialName("mug") MUG("mug"),
        @SerialName("bottle") BOTTLE("bottle"),
        @SerialName("cup") CUP("cup"),
        @SerialName("other") OTHER("other");

        val displayName: String
            get() = when (this) {
                GLASS -> "Glass"
                MUG -> "Mug"
                BOTTLE -> "Bottle"
                CUP -> "Cup"
                // OTHER is shown as "Container", not "Other".
                OTHER -> "Container"
            }

        val icon: String
            get() = when (this) {
                GLASS -> "drop.fill"
                MUG -> "cup.and.saucer.fill"
                BOTTLE -> "waterbottle.fill"
                CUP -> "takeoutbag.and.cup.and.straw.fill"
                OTHER -> "drop.circle.fill"
            }

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Glass" returns null, which parse turns
             * into OTHER.
             */
            fun from(raw: String): ContainerType? = entries.firstOrNull { it.rawValue == raw }
        }
    }

    @Serializable
    enum class FillLevel(val rawValue: String) {
        @SerialName("full") FULL("full"),
        @SerialName("mostly_full") MOSTLY_FULL("mostly_full"),
        @SerialName("half") HALF("half"),
        @SerialName("mostly_empty") MOSTLY_EMPTY("mostly_empty"),
        @SerialName("empty") EMPTY("empty");

        val displayName: String
            get() = when (this) {
                FULL -> "Full"
                MOSTLY_FULL -> "Mostly Full"
                HALF -> "Half"
                MOSTLY_EMPTY -> "Mostly Empty"
                EMPTY -> "Empty"
            }

        companion object {
            /**
             * A null result here makes parse fall back to HALF.
             */
            fun from(raw: String): FillLevel? = entries.firstOrNull { it.rawValue == raw }
        }
    }

    /**
     * For example, estimatedML 250 gives "~250 ml".
     */
    val formattedEstimate: String
        get() = "~$estimatedML ml"

    /**
     * Values are printed as stored and never reordered, so minML 200 and maxML 350 give "200-350
     * ml".
     */
    val rangeString: String
        get() = "$minML-$maxML ml"

    /** Snake-case response shape. */
    @Serializable
    data class WaterEstimateResponse(
        val containerType: String,
        val estimatedMl: Int,
        val minMl: Int,
        val maxMl: Int,
        val fillLevel: String,
        val confidence: Int,
    )

    class WaterEstimateError(message: String) : Exception(message)

    companion object {
        private val snakeJson = Json {
            ignoreUnknownKeys = true
            // SnakeCase maps estimatedMl to "estimated_ml" and containerType to "container_type".
            // With ignoreUnknownKeys, extra response fields do not cause a failure.
            namingStrategy = JsonNamingStrategy.SnakeCase
        }

        /**
         * Decodes the raw JSON and converts it to a [WaterEstimate]. Falls back
         * to [ContainerType.OTHER] / [FillLevel.HALF] for unknown enum values.
         */
        @Throws(WaterEstimateError::class)
        fun parse(json: String): WaterEstimate {
            val response = try {
                // A missing field or a value of the wrong type throws here and is caught below.
                snakeJson.decodeFromString(WaterEstimateResponse.serializer(), json)
            } catch (e: Exception) {
                // Any exception becomes a WaterEstimateError whose message copies the original
                // one. The original exception is not attached as the cause.
                throw WaterEstimateError("Failed to decode response: ${e.localizedMessage}")
            }
            // id and analyzedAt use their defaults, so two parses of the same JSON give different
            // ids and timestamps.
            return WaterEstimate(
                containerType = ContainerType.from(response.containerType) ?: ContainerType.OTHER,
                estimatedML = response.estimatedMl,
                minML = response.minMl,
                maxML = response.maxMl,
                fillLevel = FillLevel.from(response.fillLevel) ?: FillLevel.HALF,
                confidence = response.confidence,
            )
        }
    }
}
