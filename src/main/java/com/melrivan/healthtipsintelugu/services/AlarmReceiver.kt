/*
 * Turns an alarm broadcast into a start of ReminderService and copies only the note id across. The
 * service does the database lookup and posts the notification, so the receiver itself does no work
 * beyond that.
 */
package com.melrivan.healthtipsintelugu.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the reminder alarm of note "reminderId" and has ReminderService post its notification,
 * unless the scheduling code found the service already running.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing flag reads as false, so a plain alarm always starts the service.
        if (!intent.getBooleanExtra("isServiceRunning", false)) {
            val serviceIntent = Intent(context, ReminderService::class.java)
            serviceIntent.putExtra("reminderId", intent.getIntExtra("reminderId", 0))
            context.startService(serviceIntent)
        }
    }
}
