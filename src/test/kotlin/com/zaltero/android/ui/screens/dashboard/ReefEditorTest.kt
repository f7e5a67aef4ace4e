/*
 * Drives the reef editor: placing, flipping, resizing, dragging and removing a piece, buying from
 * the pearl shop and claiming a reef pass tier, checking AppContainer.reefItems after each action.
 * Tests run in a native-graphics phone window. The drag test rebuilds the tank's position on
 * screen from the control row's bounds and frames the piece with the renderer's own elementFrame,
 * so the swipe starts on the piece.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefItemCatalog
import com.zaltero.android.models.ReefItemSource
import com.zaltero.android.models.ReefPass
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.models.XPSystem
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.savePng
import com.zaltero.android.testing.show
import com.zaltero.android.testing.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone-sized window, so the tabs below the 320dp tank have room.
@Config(qualifiers = "w400dp-h860dp")
class ReefEditorTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Before fun start() = startApp()

    @Test fun editorPlacesMovesFlipsResizesAndRemovesAPiece() {
        val items = AppContainer.reefItems
        rule.show { ReefEditorView() }
        // Tapping a tray item places one piece of it.
        rule.onNodeWithText("Brain Coral").performClick()
        val placed = items.placements.single()
        assertEquals("brain_coral", placed.itemId)

        rule.onNodeWithContentDescription("Flip").performClick()
        rule.onNodeWithContentDescription("Bigger").performClick()
        assertTrue(items.placements.single().flipped)
        // After one Bigger tap the scale is 1.22.
        assertEquals(1.22f, items.placements.single().scale, 0.001f)
        rule.savePng("reef-editor")

        // The 320dp tank ends where the 56dp control row starts (its 38dp buttons are centred);
        // the piece sits where the renderer frames it.
        val d = rule.density.density
        val flip = rule.onNodeWithContentDescription("Flip").fetchSemanticsNode().boundsInRoot
        // The tank's top-left in pixels: 12dp from the left edge, and 320dp above the row's top,
        // which is 9dp above the Flip button since a 38dp button centred in a 56dp row sits (56 -
        // 38) / 2 = 9dp down.
        val tank = Offset(12 * d, flip.top - 9 * d - 320 * d)
        // The tank's width in dp: the root width less 12dp on each side.
        val width = rule.onRoot().fetchSemanticsNode().size.width / d - 24
        // The same visual state inputs for the current reef and XP, so elementFrame frames the
        // piece for this state.
        val state = ReefVisualState.compute(AppContainer.reef.currentState, 0, 0, 0, AppContainer.gamification.userProgress!!.totalXP, false)
        // elementFrame's first value is the piece's centre in dp within the tank; scaling by d and
        // adding the tank origin gives root pixels.
        val centre = elementFrame(items.placements.single().toElement()!!, state, Size(width, 320f)).first * d + tank
        // Drags the piece 60dp to the right over 400 ms.
        rule.onRoot().performTouchInput { swipe(centre, centre + Offset(60 * d, 0f), 400) }
        assertTrue(items.placements.single().x > placed.x + 0.1f)

        rule.onNodeWithContentDescription("Return to tray").performClick()
        assertTrue(items.placements.isEmpty())
    }

    @Test fun shopSellsForPearlsAndRefusesWhatCannotBeAfforded() {
        val items = AppContainer.reefItems
        val fish = ReefItemCatalog.shopFish.first()
        // The cast fails the test if the first shop fish isn't sold for pearls.
        val price = (fish.source as ReefItemSource.PearlShop).price
        rule.show { ReefEditorView() }
        rule.onNodeWithText("Shop").performClick()
        fun buy() {
            rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(fish.name))
            rule.onNodeWithText(fish.name).performClick()
            rule.onNodeWithText("Buy").performClick()
        }
        // With no pearls the purchase is refused and nothing is owned.
        buy()
        assertEquals(0, items.ownedCount(fish.id))
        // Awards exactly price + 5, so 5 pearls remain after one purchase.
        items.awardPearls(price + 5, "test")
        buy()
        assertEquals(1, items.ownedCount(fish.id))
        assertEquals(5, items.pearls)
    }

    @Test fun aReachedPassTierIsClaimed() {
        // Exactly the XP the pass's first level requires, so the first tier can be claimed.
        AppContainer.gamification.awardXP(XPSystem.xpRequired(ReefPass.FIRST_LEVEL), "test")
        val tier = ReefPass.tiers.first()
        rule.show { ReefEditorView() }
        rule.onNodeWithText("Pass").performClick()
        // The first Claim button belongs to the first tier.
        rule.onAllNodesWithText("Claim")[0].performClick()
        assertTrue(AppContainer.reefItems.isPassClaimed(tier, false))
    }
}
