/*
 * Launches the app on a 360×760 dp screen, advances the Compose clock one second and draws every
 * open window, the activity's and any sheet's, into one PNG under target/screens. Each window is
 * drawn at its own screen offset on a canvas the size of the activity's decor view, so anything
 * outside that area is clipped.
 */
package com.zaltero.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.launchApp
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): `mvn -B test -Dtest=Start`. Starts the app as a launcher does (see
 * [launchApp]) on the Supabase stand-in, with Health Connect's fake handed over by
 * `robolectric.properties`, lets it settle and draws its windows (the activity's and any sheet's)
 * to `target/screens/start.png`. Not part of the test run (its name is no test's).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class Start {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun start() {
        val window = launchApp().get().window.decorView
        // The app's first second: the root view's bootstrap and the tab view's first sheets.
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Each window's draw is wrapped in save and restore, so one window's translation does not
        // shift the next one.
        for (view in WindowManagerGlobal.getInstance().windowViews) {
            val at = IntArray(2).also(view::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // The directory is created if missing, and each run overwrites start.png.
        val png = File("target/screens").apply { mkdirs() }.resolve("start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen: ${png.absolutePath}")
    }
}
