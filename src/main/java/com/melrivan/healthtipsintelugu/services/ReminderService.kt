/*
 * Runs once per alarm: it looks up the note by id, checks that the note still wants a reminder,
 * then builds a channel, a tap intent and a notification keyed by the note id, and stops itself.
 * Nothing is kept between starts, and every shown field is read fresh from the database.
 */
package com.melrivan.healthtipsintelugu.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.melrivan.healthtipsintelugu.R
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.entities.NoteListEntity

/**
 * Posts the reminder notification of note "reminderId"; tapping it opens the note in MainActivity.
 * Stops once posted.
 */
class ReminderService : Service() {

    /**
     * Started only, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val reminderId = intent!!.getIntExtra("reminderId", 0)
        val note: NoteListEntity? = AppDatabase.getDatabase(this)!!.notelistDAO()!!.fetchsingledata(reminderId)
        // The alarm is not cancelled when the note is deleted or its reminder turned off.
        if (note == null || note.remind_enabled != 1) {
            // stopSelf with this startId stops the service only if no later start came in
            // meanwhile, so an overlapping alarm is not cut off.
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; creating one again with the same id leaves the
        // existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.label_notes), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val openIntent = Intent(this, MainActivity::class.java)
        openIntent.putExtra("notification_id", note.id)
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The note id as request code keeps one PendingIntent per note, so FLAG_UPDATE_CURRENT
        // refreshes only that note's extras; notes 3 and 5 each open their own note.
        val pendingIntent = PendingIntent.getActivity(this, note.id, openIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.bell)
            .setContentTitle(note.tittle)
            .setContentText(note.description)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // The id matches the request code, so a second alarm for the same note replaces its
        // notification instead of adding another.
        notificationManager.notify(note.id, notification)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "reminders"
    }
}
