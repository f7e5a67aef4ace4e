/*
 * Exercises the nutrition screen end to end, logging food from search, from a custom entry and
 * from a saved meal template, then checking AppContainer.nutrition's totals and entries. startApp
 * runs before each test so the container exists when the view is hosted. The template test adds a
 * food straight to the store before hosting the view, so the template sheet has today's food to
 * choose from. Calorie expectations build on the sample database's Salmon at 233 kcal.
 */
package com.zaltero.android.ui.screens

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FoodEntry.MealType
import com.zaltero.android.models.FoodItem
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.field
import com.zaltero.android.testing.savePng
import com.zaltero.android.testing.hostScreen
import com.zaltero.android.testing.startApp
import com.zaltero.android.testing.tapIconBeside
import com.zaltero.android.ui.screens.nutrition.NutritionView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
class NutritionScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter, so each read reaches the nutrition store AppContainer holds after startApp.
     */
    private val food get() = AppContainer.nutrition

    @Before fun start() = startApp()

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    @Test fun foodFromSearchAndCustomEntryChangeTheTotalsAndDeleteTakesThemBack() {
        val activity = hostScreen { NutritionView() }
        // The Dinner tile opens food search for dinner.
        rule.onAllNodesWithText("Dinner").onFirst().performScrollTo().performClick()
        // Typing a prefix filters the food list down to a Salmon result.
        rule.onNode(hasSetTextAction()).performTextInput("salm")
        rule.onNodeWithText("Salmon").performClick()
        rule.onNodeWithText("Add to Dinner").performClick()
        rule.waitForIdle()
        assertEquals(233, food.todayCalories)

        // onFirst picks the first of the nodes showing the meal name.
        rule.onAllNodesWithText("Lunch").onFirst().performScrollTo().performClick()
        rule.onNodeWithText("Add Custom Food").performClick()
        rule.field("Food Name").performTextInput("Soup")
        rule.field("Calories (per serving)").performTextInput("120")
        // Protein typed with a decimal comma; the 32.5 g total asserted below is Salmon's 25 g
        // plus this 7.5 g.
        rule.field("Protein (g)").performTextInput("7,5")
        rule.onNodeWithText("Add").performClick()
        rule.waitForIdle()
        // Salmon's 233 kcal plus the soup's 120 gives 353.
        assertEquals(353, food.todayCalories)
        assertEquals(32.5, food.todayProtein, 0.001)
        // Brings the total into view so the saved PNG shows it.
        rule.onNodeWithText("353").performScrollTo()
        savePng(activity, "nutrition")

        rule.onNodeWithText("Salmon").performScrollTo()
        // The icon beside the Salmon row deletes that entry.
        rule.tapIconBeside(hasText("Salmon"))
        rule.waitForIdle()
        assertEquals(listOf("Soup"), food.todayEntries.map { it.name })
        assertEquals(120, food.todayCalories)
        rule.onNodeWithText("1880").assertExists() // kcal left of the 2000 goal
    }

    @Test fun aTemplateIsSavedFromTodaysFoodsAndUsed() {
        // Added through the store rather than the UI, before the view is hosted.
        food.addFood(FoodItem.sampleDatabase.first { it.name == "Salmon" }, MealType.DINNER)
        hostScreen { NutritionView() }
        rule.onNodeWithText("See All").performScrollTo().performClick()
        // The icon beside the Meal Templates heading opens template creation.
        rule.tapIconBeside(hasText("Meal Templates"))
        rule.field("Template Name").performTextInput("Fish night")
        // Ticks Salmon as the template's food; the clickable match skips other Salmon text.
        rule.onNode(hasText("Salmon") and hasClickAction()).performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertEquals(listOf("Fish night"), food.templates.map { it.name })

        rule.onNodeWithText("Fish night").performClick()
        rule.waitForIdle()
        // Using the template logs its food again: 233 twice gives 466, and the template counts one
        // use.
        assertEquals(466, food.todayCalories)
        assertEquals(1, food.templates.single().usageCount)
        // Back on the nutrition screen, whose Quick Add row now offers the template.
        rule.onNodeWithText("Quick Add").assertExists()
    }
}
