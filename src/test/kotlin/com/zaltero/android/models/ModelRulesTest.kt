/*
 * Checks the models' pure rules with exact numbers and boundary inputs, without starting any
 * manager: score caps, XP levels, daily quests, parsing of estimate replies, reef visuals, unlock
 * thresholds, placed items and the creature catalogue. The expected values pin each rule's
 * constants, so any change to a cap, threshold or multiplier shows up here. The tests run in
 * Robolectric's Android environment.
 */
package com.zaltero.android.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    @Test fun scoreCapsEachCategoryAndBreakdownSumsToTheMaximum() {
        // The inputs sit just under or well over each category's cap: 9,999 steps give 99 points,
        // while 20 glasses and 45 minutes hit the caps of 40 and 30. The total is the sum of the
        // seven categories: 99+40+20+30+15+15+39 = 258.
        val score = ScoreCalculator.calculate(
            steps = 9_999, waterGlasses = 20, mealsLogged = 2, meditationMinutes = 45,
            moodCheckedIn = true, streakDays = 3, sleepHours = 7.9, userId = "u1"
        )
        assertEquals(99, score.stepsPoints)
        assertEquals(40, score.waterPoints)
        assertEquals(20, score.mealsPoints)
        assertEquals(30, score.meditationPoints)
        assertEquals(15, score.moodPoints)
        assertEquals(15, score.streakPoints)
        assertEquals(39, score.sleepPoints)
        assertEquals(258, score.totalScore)

        // The breakdown rows must add up to MAX_DAILY_SCORE in their maxima and to totalScore in
        // their points; Water is at its cap, so its progress is exactly 1.0.
        val rows = ScoreBreakdown.fromHealthScore(score)
        assertEquals(ScoreCalculator.MAX_DAILY_SCORE, rows.sumOf { it.maxPoints })
        assertEquals(score.totalScore, rows.sumOf { it.points })
        assertEquals(1.0, rows.first { it.category == "Water" }.progress, 0.0)
    }

    @Test fun xpLevelsAreQuadraticAndCapped() {
        // Level 1 covers 0..99 and level 2 starts at 100. xpRequired(6) is the first XP of level
        // 6, and one less is still level 5. Huge XP is capped at 100, and negative XP floors at
        // level 1.
        assertEquals(1, XPSystem.level(0))
        assertEquals(1, XPSystem.level(99))
        assertEquals(2, XPSystem.level(100))
        assertEquals(6, XPSystem.level(XPSystem.xpRequired(6)))
        assertEquals(5, XPSystem.level(XPSystem.xpRequired(6) - 1))
        assertEquals(100, XPSystem.level(5_000_000))
        assertEquals(1, XPSystem.level(-50))
    }

    @Test fun dailyQuestsLeadWithTheFocusAndNeverRepeatATypeOrExceedThree() {
        // Each focus is mapped to the quest types expected first. The lead is compared as a set,
        // so order within the lead is free, and a null focus leads with steps.
        mapOf(
            "sleep" to listOf(DailyQuest.QuestType.SLEEP, DailyQuest.QuestType.MEDITATION),
            "nutrition" to listOf(DailyQuest.QuestType.NUTRITION, DailyQuest.QuestType.MEAL_SCAN),
            "hydration" to listOf(DailyQuest.QuestType.HYDRATION),
            null to listOf(DailyQuest.QuestType.STEPS),
        ).forEach { (focus, lead) ->
            val quests = DailyQuest.generateDailyQuests(focus)
            assertEquals(3, quests.size)
            // Three quests, with three distinct types, so no type repeats.
            assertEquals(3, quests.map { it.questType }.toSet().size)
            assertEquals(lead.toSet(), quests.take(lead.size).map { it.questType }.toSet())
        }
        assertTrue(DailyQuest.generateDailyQuests("sleep").any { it.title == "Lagoon Recovery" })
    }

    @Test fun nutritionEstimateParsesSnakeCaseRepliesAndRejectsMalformedOnes() {
        // The reply carries an unknown key ("extra") and an optional fiber total; parse must
        // ignore the first and read the second.
        val estimate = NutritionEstimate.parse(
            """{"items":[{"name":"Rice","portion":"1 cup","calories":200,"protein":4.0,"carbs":45.0,"fat":0.5,"extra":1}],
               "totals":{"calories":200,"protein":4.0,"carbs":45.0,"fat":0.5,"fiber":1.0},"confidence":80}"""
        )
        assertEquals("Rice", estimate.items.single().name)
        assertEquals(200, estimate.totals.calories)
        assertEquals(1.0, estimate.totals.fiber!!, 0.0)
        // A reply without totals and text that is not JSON must both raise ParseError, not some
        // other exception.
        assertThrows(NutritionEstimate.ParseError::class.java) { NutritionEstimate.parse("""{"items":[]}""") }
        assertThrows(NutritionEstimate.ParseError::class.java) { NutritionEstimate.parse("not json") }
    }

    @Test fun waterEstimateParsesAndFallsBackForUnknownEnums() {
        // The snake_case keys map to fields such as estimatedML, and the unknown fill level
        // "brimming" falls back to HALF instead of failing.
        val estimate = WaterEstimate.parse(
            """{"container_type":"mug","estimated_ml":300,"min_ml":250,"max_ml":350,"fill_level":"brimming","confidence":70}"""
        )
        assertEquals(300, estimate.estimatedML)
        assertEquals(WaterEstimate.FillLevel.HALF, estimate.fillLevel)
        // A value of the wrong type for estimated_ml raises WaterEstimateError.
        assertThrows(WaterEstimate.WaterEstimateError::class.java) { WaterEstimate.parse("""{"estimated_ml":"lots"}""") }
    }

    @Test fun reefVisualStateFollowsHealthAndSizeMetricsClamp() {
        // The health state drives the visuals: a dying reef expects 3 fish, some sediment and a
        // bleach amount of 0.24, and a thriving one expects 7 fish and no sediment.
        val dying = ReefVisualState.compute(ReefHealthState.DYING, steps = 0, hydrationTotalML = 0, hydrationPercent = 0, totalXP = 0)
        val thriving = ReefVisualState.compute(ReefHealthState.THRIVING, steps = 7_000, hydrationTotalML = 2_400, hydrationPercent = 100, totalXP = 1_200)
        assertEquals(3, dying.fishCount)
        assertEquals(7, thriving.fishCount)
        assertTrue(dying.sedimentIntensity > 0.0)
        assertEquals(0.0, thriving.sedimentIntensity, 0.0)
        assertEquals(0.24, dying.bleachAmount, 1e-9)

        val fan = ReefSceneLayout.standard.first { it.id == "coral_fan_center" }
        // hydration 2,400 ml / 25 = 96 px, inside 62..112, then the thriving growth of 1.28
        assertEquals(96f * 1.28f, thriving.size(fan), 0.01f)
        // Hydration 0 gives 0 px, which is raised to the 62 px minimum and then scaled by the
        // dying growth of 0.90.
        assertEquals(62f * 0.90f, dying.size(fan), 0.01f)
    }

    @Test fun reefProgressionUnlocksAtInclusiveThresholds() {
        val fan = ReefSceneLayout.standard.first { it.id == "coral_fan_center" }
        assertEquals(ReefUnlockRequirement.TotalXP(250), fan.unlock)
        // The threshold is inclusive: 249 XP stays locked and 250 unlocks the fan.
        assertFalse(ReefProgression.isUnlocked(fan.unlock, ReefProgressionSnapshot(249, 0, 0)))
        assertTrue(ReefProgression.isUnlocked(fan.unlock, ReefProgressionSnapshot(250, 0, 0)))

        val locked = ReefProgression.lockedElements(ReefProgressionSnapshot.empty)
        val unlocked = ReefProgression.unlockedElements(ReefProgressionSnapshot.empty)
        // Locked and unlocked elements together account for every layout element, and with no
        // progress only Always elements are unlocked.
        assertEquals(ReefSceneLayout.standard.size, locked.size + unlocked.size)
        assertTrue(unlocked.all { it.unlock == ReefUnlockRequirement.Always })
        // A snapshot far above every threshold leaves nothing locked.
        assertTrue(ReefProgression.lockedElements(ReefProgressionSnapshot(100_000, 100, 100)).isEmpty())
    }

    @Test fun placedItemsBecomeElementsExceptFish() {
        val coral = PlacedReefItem(itemId = "tube_coral", x = 0.4f, depth = 0.5f, scale = 1.2f, flipped = true)
        val fish = PlacedReefItem(itemId = "fish_clownfish", x = 0.2f, depth = 0.1f)
        val unknown = PlacedReefItem(itemId = "nope", x = 0.2f, depth = 0.1f)
        // The fish item and the unknown id both drop out, so only the coral becomes an element,
        // with its instanceId as the element id.
        val element = PlacedReefItem.elements(listOf(coral, fish, unknown)).single()
        assertEquals(coral.instanceId, element.id)
        // The base size is 90 scaled by the item's 1.2, flipped turns the x mirror to -1, and
        // depth 0.5 gives a depth scale of 1.0.
        assertEquals(90f * 1.2f, element.baseSize, 0.001f)
        assertEquals(-1f to 1f, element.mirrorScale)
        assertEquals(1.0f, element.depthScale, 0.001f)
        // The fish item instead resolves to the swimming creature clownfish.
        assertEquals("clownfish", PlacedReefItem.swimmingFish(listOf(coral, fish)).single().creature.id)
    }

    @Test fun creaturesLoadFromTheBundledCatalogue() {
        // The catalogue must hold 21 creatures with unique ids and at least one per rarity; lookup
        // by id returns null for an unknown id.
        assertEquals(21, ReefCreature.all.size)
        assertEquals(ReefCreature.all.size, ReefCreature.all.map { it.id }.toSet().size)
        ReefCreature.Rarity.entries.forEach { assertTrue(ReefCreature.creatures(it).isNotEmpty()) }
        assertEquals("Kraken", ReefCreature["kraken"]!!.name)
        assertNull(ReefCreature["dodo"])
        // every fish item in the catalogue points at a known creature
        assertTrue(ReefItemCatalog.items.filter { it.isFish }.all { it.creature != null })
    }
}
