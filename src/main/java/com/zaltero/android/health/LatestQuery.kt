package com.zaltero.android.health

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.request.ReadRecordsRequest
import java.time.Instant
import kotlin.reflect.KClass

// Reads the records of a type and returns the last one whose start lies in [start, end).
internal suspend fun <T : Record> HealthKitManager.latest(
    client: HealthConnectClient,
    type: KClass<T>,
    start: Instant,
    end: Instant,
    startOf: (T) -> Instant,
): T? = client.readRecords(
    ReadRecordsRequest(type, range(start, end))
).records.filter { startOf(it) >= start && startOf(it) < end }.lastOrNull()
