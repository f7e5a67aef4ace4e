/*
 * Exercises two platform entry points without any UI: the home-screen widget update broadcast and
 * the alarm and boot broadcasts behind local reminders. startApp runs before each test. Broadcasts
 * are sent directly, and the main looper is idled so their receivers and any delayed work run.
 * Results are then read back through Robolectric shadows of AppWidgetManager, AlarmManager and
 * NotificationManager.
 */
package com.zaltero.android

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.notifications.LocalNotifications
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.awaitMain
import com.zaltero.android.testing.startApp
import com.zaltero.android.widget.ZalteRoWidgetReceiver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home-screen widget's data and local reminders, as the platform reaches them. */
@RunWith(AppTestRunner::class)
class PlatformJobsTest {

    @Before fun start() = startApp()

    @Test fun placedWidgetShowsWhatTheReefWrote() {
        val app = AppContainer.context
        val widgets = AppWidgetManager.getInstance(app)
        val receiver = ComponentName(app, ZalteRoWidgetReceiver::class.java)
        // Binding id 7 to the receiver makes the widget manager report a placed widget, so there
        // is a view to render into.
        shadowOf(widgets).addBoundWidget(7, AppWidgetProviderInfo().apply { provider = receiver })
        // With 12,000 steps, 8 h of sleep, 80% hydration and one collected creature, the widget is
        // expected to read THRIVING, "12000", "80%" and a count of 1.
        AppContainer.reef.updateReefState(DailyVitals(steps = 12_000, sleepHours = 8.0), hydrationPercent = 80, streak = 3)
        AppContainer.gamification.collectCreature("seahorse")

        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        // Walks the view tree depth-first and collects TextView texts in layout order, which is
        // the order the final assertion checks.
        fun texts(view: View?): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> view.children.flatMap { texts(it) }.toList()
            else -> emptyList()
        }
        fun shown() = texts(shadowOf(widgets).getViewFor(7))
        // Glance composes on the main thread, pacing its frames with delays: the clock moves on.
        awaitMain { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); "12000" in shown() }
        assertEquals(listOf("My Reef", "1", ReefHealthState.THRIVING.descriptor, "12000", "80%"), shown())
    }

    @Test fun armedReminderFiresANotificationAndBootReArmsTheDailyOnes() {
        val app = AppContainer.context as Application
        // The permission is granted so the notification receiver is allowed to post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppContainer.hydration.updateReminders(enabled = true, intervalHours = 6)
        LocalNotifications.add("checkin", "Check in", "How are you feeling?", delaySeconds = 60.0)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single picks the one alarm whose saved intent carries the "checkin" id. It fails if that
        // alarm is missing or armed twice.
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getStringExtra(LocalNotifications.EXTRA_ID) == "checkin" }
        // Sending the alarm's saved intent as a broadcast runs the same path as the alarm firing.
        app.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        ShadowLooper.idleMainLooper()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Check in"), posted.map { it.extras.getString("android.title") })
        // A fired one-shot is done; the daily hydration reminders (8, 14, 20) stay.
        assertEquals(3, LocalNotifications.pendingRequests().size)

        // A reboot clears every alarm; the boot broadcast arms the stored reminders again.
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        // toList takes a copy first, because each cancel removes an entry from the scheduled list
        // being walked.
        alarms.scheduledAlarms.toList().forEach { alarmManager.cancel(it.operation) }
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        // Three alarms come back, the daily ones, and the fired one-shot is not re-armed.
        assertEquals(3, alarms.scheduledAlarms.size)
    }
}
