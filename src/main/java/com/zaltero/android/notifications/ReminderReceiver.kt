package com.zaltero.android.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Fires armed local notifications, and re-arms them all after a reboot clears the alarms. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            LocalNotifications.ACTION_FIRE ->
                intent.getStringExtra(LocalNotifications.EXTRA_ID)?.let { LocalNotifications.fire(it) }
            Intent.ACTION_BOOT_COMPLETED -> LocalNotifications.rearmAll()
        }
    }
}
