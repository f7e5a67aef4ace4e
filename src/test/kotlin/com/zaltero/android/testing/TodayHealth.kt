/*
 * Seeds the fake Health Connect client that the app is given with a sleep session and a steps
 * total, then runs the app's own authorization check and vitals fetch. Because the shadow hands
 * the app that same fake, the values placed here are the ones the app shows.
 */
package com.zaltero.android.testing

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.AggregationResult
import androidx.health.connect.client.testing.stubs.stub
import com.zaltero.android.AppContainer
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import java.time.ZoneId

/**
 * Puts last night's sleep (from 23:00) and today's steps into the fake Health Connect, then lets
 * the app check its access and read today's vitals, as its root view does on start.
 */
fun todayHealth(sleepMinutes: Long, steps: Long) = runBlocking {
    val zone = ZoneId.systemDefault()
    // Bedtime is 23:00 yesterday in the system zone; for example, sleepMinutes = 480 gives a wake
    // time of 07:00 today.
    val bed = LocalDate.now(zone).minusDays(1).atTime(23, 0).atZone(zone).toInstant()
    val wake = bed.plusSeconds(sleepMinutes * 60)
    val fake = ShadowHealthConnectClient.fake
    // The offsets are taken for each instant separately, so a daylight-saving change between bed
    // and wake still gives correct offsets.
    fake.insertRecords(listOf(SleepSessionRecord(bed, zone.rules.getOffset(bed), wake, zone.rules.getOffset(wake), Metadata.manualEntry())))
    @Suppress("UNCHECKED_CAST")
    fake.overrides.aggregate = stub(AggregationResult(metrics = mapOf(StepsRecord.COUNT_TOTAL to steps) as Map<AggregateMetric<Any>, Any>))
    AppContainer.healthKit.checkAuthorizationStatus()
    AppContainer.healthKit.fetchTodayVitals()
}
