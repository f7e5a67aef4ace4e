/*
 * Seeds the fake Health Connect client from ShadowHealthConnectClient with a night's sleep, a
 * resting heart rate and a weight, and stubs aggregate calls to return steps and an average heart
 * rate. It then checks that the health manager reports itself authorised and that fetchTodayVitals
 * turns these records into todayVitals, converting the weight. A second read over the step goal
 * must complete the day's steps quest in the gamification manager.
 */
package com.zaltero.android.health

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.AggregationResult
import androidx.health.connect.client.testing.stubs.stub
import androidx.health.connect.client.units.Mass
import com.zaltero.android.AppContainer
import com.zaltero.android.models.DailyQuest
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.ShadowHealthConnectClient
import com.zaltero.android.testing.startApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

@RunWith(AppTestRunner::class)
class VitalsJobTest {

    @Test fun todaysVitalsAreReadFromHealthConnect() = runBlocking {
        startApp()
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        val now = Instant.now()
        // Each record takes the zone offset in force at its own instant, which can differ between
        // bedtime and waking across a daylight-saving change.
        fun offset(at: Instant) = zone.rules.getOffset(at)
        // Bed at 23:00 yesterday and waking at 06:30 today give a 7.5-hour session, the sleepHours
        // checked below.
        val bed = today.minusDays(1).atTime(23, 0).atZone(zone).toInstant()
        val wake = today.atTime(6, 30).atZone(zone).toInstant()
        val fake = ShadowHealthConnectClient.fake
        fake.insertRecords(
            listOf(
                SleepSessionRecord(bed, offset(bed), wake, offset(wake), Metadata.manualEntry()),
                RestingHeartRateRecord(now.minusMillis(1), offset(now), 58, Metadata.manualEntry()),
                WeightRecord(now.minusMillis(1), offset(now), Mass.kilograms(70.0), Metadata.manualEntry()),
            ),
        )
        // The testing AggregationResult takes metrics typed as Any, so the map of Long totals is
        // cast unchecked to that type.
        @Suppress("UNCHECKED_CAST")
        val metrics = mapOf(StepsRecord.COUNT_TOTAL to 8421L, HeartRateRecord.BPM_AVG to 72L) as Map<AggregateMetric<Any>, Any>
        // From here on every aggregate call returns these two totals.
        fake.overrides.aggregate = stub(AggregationResult(metrics = metrics))

        val health = AppContainer.healthKit
        health.checkAuthorizationStatus()
        assertEquals(HealthKitManager.AuthorizationStatus.AUTHORIZED, health.authorizationStatus)
        health.fetchTodayVitals()

        val vitals = health.todayVitals
        assertEquals(8421, vitals.steps)
        assertEquals(72, vitals.heartRate)
        assertEquals(7.5, vitals.sleepHours, 0.001)
        assertEquals(58, vitals.restingHeartRate)
        // 70 kg is reported in pounds: 70 × 2.20462 ≈ 154.3.
        assertEquals(154.3, vitals.bodyMass!!, 0.1)
        // Metrics with no data fall back to their defaults.
        assertEquals(null, vitals.activeEnergy)

        // A later read past the 10,000-step goal completes the day's steps quest.
        @Suppress("UNCHECKED_CAST")
        fake.overrides.aggregate = stub(AggregationResult(metrics = mapOf(StepsRecord.COUNT_TOTAL to 12_345L) as Map<AggregateMetric<Any>, Any>))
        health.fetchTodayVitals()
        // 12,345 steps is past the 10,000 goal, so the STEPS quest among the current quests is
        // completed.
        assertTrue(AppContainer.gamification.currentQuests.first { it.questType == DailyQuest.QuestType.STEPS }.isCompleted)
    }
}
