/*
 * Compose test helpers that locate nodes by their position beside a text anchor, for fields and
 * icon buttons that carry no text of their own, plus screenshot saving. nodeBeside does the
 * locating, and field and tapIconBeside only narrow the kind of node it looks for. Screenshots
 * draw the activity's decor view into a bitmap and write a PNG.
 */
package com.zaltero.android.testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import com.zaltero.android.ui.navigation.NavigationStack
import com.zaltero.android.ui.theme.ZalteRoTheme
import java.io.File

/**
 * The rule type for screens hosted in a plain ComponentActivity.
 */
typealias ScreenRule = AndroidComposeTestRule<*, ComponentActivity>

/** Shows [screen] as the app does: in the theme, at the root of a navigation stack. */
fun ScreenRule.show(screen: @Composable () -> Unit) = setContent { ZalteRoTheme { NavigationStack { screen() } } }

/** The node of [kind] beside [anchor]: a sibling of it, the nearest in height. */
fun ComposeTestRule.nodeBeside(anchor: SemanticsMatcher, kind: SemanticsMatcher): SemanticsNodeInteraction {
    // The anchor's vertical centre is the reference point for distance.
    val y = onNode(anchor).fetchSemanticsNode().boundsInRoot.center.y
    // A node's distance is 0 when y falls within its top and bottom, otherwise the gap to its
    // nearer edge: with y = 100, a node spanning 80..120 scores 0 and one spanning 130..170 scores
    // 30. minBy throws if no sibling of the kind exists.
    val node = onAllNodes(kind and hasAnySibling(anchor)).fetchSemanticsNodes()
        .minBy { maxOf(0f, it.boundsInRoot.top - y, y - it.boundsInRoot.bottom) }
    // Matching on the semantics id pins exactly the chosen node, even when other nodes also match
    // the kind.
    return onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })
}

/** The text field under the placeholder (or beside the label) [label]. */
fun ComposeTestRule.field(label: String) = nodeBeside(hasText(label), hasSetTextAction())

/** Taps the icon-only button beside [anchor], e.g. a row's delete icon. */
fun ComposeTestRule.tapIconBeside(anchor: SemanticsMatcher) {
    // Nodes with either text or a content description are excluded, leaving bare icons.
    val iconOnly = SemanticsMatcher("has no text") {
        SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }
    nodeBeside(anchor, hasClickAction() and iconOnly).performClick()
}

/** Draws the rule's activity window to target/screens/[name].png (needs @GraphicsMode(NATIVE)). */
fun ScreenRule.savePng(name: String) = runOnUiThread { savePng(activity, name) }

/** Draws [activity]'s window to target/screens/[name].png (needs @GraphicsMode(NATIVE)). */
fun savePng(activity: Activity, name: String) {
    val view = activity.window.decorView
    // The bitmap takes the decor view's size, so the window must be laid out; a zero width or
    // height makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // The path is relative to the working directory; mkdirs does nothing if the folder exists, and
    // use closes the stream even on failure.
    File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}
