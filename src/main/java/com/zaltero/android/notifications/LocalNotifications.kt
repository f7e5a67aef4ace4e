/*
 * Schedules and posts this app's local notifications. Pending requests are stored as one JSON list
 * in private shared preferences, and each one has a broadcast alarm aimed at ReminderReceiver with
 * ACTION_FIRE and the request id. fire() takes such an id, posts the stored request, and then
 * either re-arms it or drops it. rearmAll() rebuilds every alarm from the stored list. Every post
 * is skipped unless isAuthorized() holds, so nothing appears without permission, even though
 * scheduling still goes ahead.
 */
package com.zaltero.android.notifications

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.MainActivity
import com.zaltero.android.R
import com.zaltero.android.services.ModelStore
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

object LocalNotifications {
    private const val PREFS = "zaltero_notifications"
    private const val KEY = "pending"
    private const val CHANNEL_ID = "zaltero_default"
    const val ACTION_FIRE = "com.zaltero.android.NOTIFICATION_FIRE"
    const val EXTRA_ID = "id"

    @Serializable
    data class Request(
        val id: String,
        val title: String,
        val body: String,
        val category: String? = null,
        // Absolute epoch-ms for a one-shot; null when driven by the daily time.
        val fireAt: Long? = null,
        // Time-of-day for a daily repeat; null for a one-shot.
        val hour: Int? = null,
        val minute: Int? = null,
    ) {
        /**
         * Only hour decides this, so a request with a minute but no hour is treated as a one-shot.
         */
        val repeatsDaily get() = hour != null
    }

    private val serializer = ListSerializer(Request.serializer())
    private val prefs get() = AppContainer.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val context get() = AppContainer.context

    var hasBeenAsked: Boolean
        get() = prefs.getBoolean("asked", false) || isAuthorized()
        private set(value) {
            prefs.edit().putBoolean("asked", value).apply()
        }

    suspend fun requestAuthorization(): Boolean {
        // Set before prompting, so a dismissed prompt still counts. Below Tiramisu there is no
        // prompt, and the result rests only on areNotificationsEnabled.
        hasBeenAsked = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityBridge.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }
        return isAuthorized()
    }

    fun isAuthorized(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !ActivityBridge.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            return false
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun ensureChannel(ctx: Context = context) {
        val manager = ctx.getSystemService(NotificationManager::class.java)
        // The channel is created only when it is absent, so an existing channel keeps its
        // settings.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "ZalteRo", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    fun add(id: String, title: String, body: String, delaySeconds: Double = 0.0, category: String? = null) {
        // A zero or negative delay posts at once, and the request is neither stored nor armed.
        if (delaySeconds <= 0) {
            post(Request(id, title, body, category))
            return
        }
        // The fraction is truncated: 1.5 s gives now + 1500 ms, and 0.0005 s gives now + 0 ms.
        val request = Request(id, title, body, category, fireAt = System.currentTimeMillis() + (delaySeconds * 1000).toLong())
        // Storing before arming lets fire() find the request. A repeated id replaces both the
        // stored entry and its PendingIntent, because FLAG_UPDATE_CURRENT is used with the same
        // request code.
        upsert(request)
        arm(request)
    }

    fun addDaily(id: String, title: String, body: String, hour: Int, minute: Int = 0, category: String? = null) {
        val request = Request(id, title, body, category, hour = hour, minute = minute)
        upsert(request)
        arm(request)
    }

    fun pendingRequests(): List<Request> = load()

    fun remove(ids: Collection<String>) {
        val all = load()
        // Alarms are cancelled only for ids that are actually stored. Unknown ids are ignored.
        all.filter { it.id in ids }.forEach { disarm(it.id) }
        all.removeAll { it.id in ids }
        persist(all)
    }

    fun removeAll(predicate: (Request) -> Boolean) {
        val toRemove = load().filter(predicate).map { it.id }
        remove(toRemove)
    }

    /** Posts the stored request with this id. A one-shot is removed once fired; a daily one is re-armed for the next occurrence. */
    internal fun fire(id: String) {
        val all = load()
        // An id that has already been removed does nothing, so a late or duplicate broadcast is
        // harmless.
        val request = all.firstOrNull { it.id == id } ?: return
        post(request)
        if (request.repeatsDaily) {
            // This runs at or after the scheduled time, so nextFireTime picks the following day.
            arm(request)
        } else {
            all.removeAll { it.id == id }
            persist(all)
        }
    }

    /** Re-arms every saved request; posts any one-shot that has already come due. */
    fun rearmAll() {
        val now = System.currentTimeMillis()
        // Daily requests are never due. A one-shot whose fireAt is null counts as 0 and is always
        // due. For example, fireAt 1000 with now at 2000 is posted and dropped.
        val (due, future) = load().partition { !it.repeatsDaily && (it.fireAt ?: 0L) < now }
        due.forEach(::post)
        persist(future)
        future.forEach(::arm)
    }

    private fun upsert(request: Request) {
        val all = load()
        all.removeAll { it.id == request.id }
        all += request
        persist(all)
    }

    private fun load(): MutableList<Request> = try {
        // Missing or undecodable data yields an empty list, and the next persist then overwrites
        // the stored data.
        prefs.getString(KEY, null)?.let { ModelStore.json.decodeFromString(serializer, it) }?.toMutableList() ?: mutableListOf()
    } catch (_: Exception) { mutableListOf() }

    private fun persist(requests: List<Request>) {
        prefs.edit().putString(KEY, ModelStore.json.encodeToString(serializer, requests)).apply()
    }

    // When an armed request should fire: its absolute time, or its next occurrence of the time-of-day.
    private fun nextFireTime(request: Request): Long {
        // An absolute time wins over the hour and minute.
        request.fireAt?.let { return it }
        val zone = ZoneId.systemDefault()
        val time = LocalTime.of(request.hour ?: 9, request.minute ?: 0)
        val today = LocalDate.now(zone).atTime(time).atZone(zone)
        // The comparison is strict, so a daily time equal to now goes to tomorrow. With hour 9, a
        // call at 08:00 fires today at 09:00, and a call at 10:00 fires tomorrow at 09:00.
        return (if (today.toInstant().toEpochMilli() > System.currentTimeMillis()) today else today.plusDays(1))
            .toInstant()
            .toEpochMilli()
    }

    private fun pendingIntent(id: String, create: Boolean): PendingIntent? {
        val intent = Intent(context, ReminderReceiver::class.java)
            .setAction(ACTION_FIRE)
            .putExtra(EXTRA_ID, id)
        // With create false, FLAG_NO_CREATE returns null when no matching intent exists, so disarm
        // does nothing.
        val flags = (if (create) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_NO_CREATE) or
            PendingIntent.FLAG_IMMUTABLE
        // The request code is the id's hash, which lets disarm find the same PendingIntent again.
        return PendingIntent.getBroadcast(context, id.hashCode(), intent, flags)
    }

    private fun arm(request: Request) {
        val alarm = context.getSystemService(AlarmManager::class.java)
        val pending = pendingIntent(request.id, create = true) ?: return
        // A one-shot fireAt already in the past is still passed through as is.
        alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextFireTime(request), pending)
    }

    private fun disarm(id: String) {
        val alarm = context.getSystemService(AlarmManager::class.java)
        pendingIntent(id, create = false)?.let { alarm.cancel(it); it.cancel() }
    }

    private fun post(request: Request) {
        // Without authorization the notification is silently dropped. In fire(), a one-shot is
        // still removed from the stored list.
        if (!isAuthorized()) return
        ensureChannel()
        val tap = PendingIntent.getActivity(
            context, 0,
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE,
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(request.title)
            .setContentText(request.body)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(request.body)
            )
            .setAutoCancel(true)
            .setContentIntent(tap)
        request.category?.let { builder.setCategory(it) }
        try {
            // The id's hash is used as the notification id, so posting the same id again replaces
            // the notification already shown.
            NotificationManagerCompat.from(context).notify(request.id.hashCode(), builder.build())
        } catch (e: SecurityException) {
            Log.e("Notifications", "Failed to post notification: $e")
        }
    }
}
