package com.zaltero.android.backend

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.activity.ComponentActivity
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ChatMessage
import com.zaltero.android.models.DailyQuest
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.WaterEstimate
import com.zaltero.android.services.CrashReporter
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.awaitMain
import com.zaltero.android.testing.signIn
import com.zaltero.android.testing.startApp
import com.zaltero.android.viewmodels.ChatViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.supabase.SupabaseStandIn
import java.io.File
import java.util.concurrent.TimeUnit

/** The AI edge functions, Stripe checkout and crash-report upload. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiAndBillingJobsTest {

    @Before fun start() {
        SupabaseStandIn.start()
        startApp()
    }

    private val gemini get() = AppContainer.gemini

    /**
     * Builds a solid single-color bitmap of the given size, so every test photo is fully
     * predictable.
     */
    private fun photo(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test fun photosAreAnalysedForFoodAndWater() = runBlocking<Unit> {
        val meal = gemini.analyzeFood(photo(640, 480, Color.rgb(200, 120, 40)))
        assertEquals(1, meal.items.size)
        assertTrue(meal.totals.calories > 0)
        assertNotNull(meal.imageData)

        // A tall 300×600 blue photo is expected to come back as a full bottle, with an estimate
        // inside its own min–max range.
        val bottle = gemini.analyzeWaterCup(photo(300, 600, Color.rgb(40, 120, 230)))
        assertEquals(WaterEstimate.ContainerType.BOTTLE, bottle.containerType)
        assertEquals(WaterEstimate.FillLevel.FULL, bottle.fillLevel)
        assertTrue(bottle.estimatedML in bottle.minML..bottle.maxML)

        // The next analyze-food-image call fails with 503, and the assertion below shows the
        // response text is carried into the GeminiError message.
        SupabaseStandIn.failNext("analyze-food-image", 503, "The AI is busy")
        val error = assertThrows(GeminiService.GeminiError::class.java) { runBlocking { gemini.analyzeFood(photo(64, 64, Color.RED)) } }
        assertTrue(error.message, error.message!!.contains("The AI is busy"))
    }

    @Test fun chatSummaryAndTipAnswerFromTheUsersData() = runBlocking<Unit> {
        val today = DailyVitals(steps = 4_000, sleepHours = 6.0, heartRate = 70)
        val history = listOf(ChatMessage(role = ChatMessage.Role.USER, content = "Hi"), ChatMessage(role = ChatMessage.Role.ASSISTANT, content = "Hello"))
        val reply = gemini.chat("How far am I from my step goal?", history, today)
        // The reply must contain the step count with a thousands separator, "4,000".
        assertTrue(reply, reply.contains("4,000 steps"))

        // The week's steps run 4,000, 5,000 … 10,000 (4,000 + 6 × 1,000), so the best day is
        // 10,000.
        val week = gemini.generateWeeklySummary(List(7) { today.copy(steps = 4_000 + it * 1_000) })
        assertEquals("Your Week in Review", week.title)
        assertTrue(week.content, week.content.contains("best 10,000"))

        val tip = gemini.getDailyTip(today)
        assertEquals("Today's Tip", tip.title)
        assertTrue(tip.content, tip.content.contains("6,000"))

        // A message sent from the chat screen completes the day's chat quest.
        val quests = AppContainer.gamification.userProgress!!.dailyQuests
        // The CHAT quest is added by hand, so the chat screen has a quest to complete.
        quests.add(DailyQuest("chat_ai", "Health Chat", "Ask the AI a health question", "bubble.left.fill", 25, DailyQuest.QuestType.CHAT, false))
        val chat = ChatViewModel(AppContainer.healthKit)
        chat.inputText = "How far am I from my step goal?"
        // The quest is checked right after sendMessage returns, so it must be marked complete by
        // the time that call ends.
        chat.sendMessage()
        assertTrue(quests.first { it.questType == DailyQuest.QuestType.CHAT }.isCompleted)
    }

    @Test fun checkoutOpensTheStripePageAndLeavesTheUserFree() = runBlocking<Unit> {
        signIn("ana@zaltero.test")
        val app = RuntimeEnvironment.getApplication()
        val store = AppContainer.store
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        SupabaseStandIn.failNext("stripe-checkout", 502, "Checkout is down")
        // A failed checkout returns false and exposes the function's error text as purchaseError.
        assertFalse(store.purchase(activity, store.products.first()))
        assertEquals("Checkout is down", store.purchaseError)

        // The purchase runs in async on the main scope because it suspends while the browser is
        // open and the entitlement is polled.
        val purchase = AppContainer.mainScope.async { store.purchase(activity, store.products.first()) }
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity.data.toString()
        assertTrue(page, page.startsWith(System.getProperty("zaltero.supabase.url") + "/checkout/"))
        // Back from the browser, the entitlement is polled five times, 2 s apart.
        store.onAppForeground()
        awaitMain {
            // Each check advances the looper 2 s, one poll interval, until the purchase finishes.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            purchase.isCompleted
        }
        // No entitlement is granted during polling, so the purchase returns false and neither
        // store nor subscription turns Pro.
        assertFalse(purchase.await())
        assertFalse(store.hasPro)
        assertFalse(AppContainer.subscription.isPro)
    }

    @Test fun nonFatalErrorIsUploadedAsACrashReport() = runBlocking<Unit> {
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        CrashReporter.recordNonFatal(IllegalStateException("reef sync broke"))
        awaitMain { SupabaseStandIn.rows("crash_reports").isNotEmpty() }
        val report = SupabaseStandIn.rows("crash_reports").single()
        assertEquals("\"java.lang.IllegalStateException\"", report["exception_type"].toString())
        assertEquals("\"reef sync broke\"", report["message"].toString())
        assertEquals("\"android\"", report["platform"].toString())
        // The local crash_reports directory is empty again once the upload succeeds.
        awaitMain { File((AppContainer.context as Application).filesDir, "crash_reports").list().isNullOrEmpty() }
    }
}
