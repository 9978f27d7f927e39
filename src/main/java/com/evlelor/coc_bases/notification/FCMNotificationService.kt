/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * MainActivity. onMessageReceived picks the text from the data payload's "message" entry or the
 * notification body. sendNotification then registers a channel on Android O and later, wraps
 * MainActivity in a back-stack PendingIntent, and posts the Notification built by
 * createNotificationBuilder under a random id. CHANNEL_ID is read by both the channel setup and
 * the builder, so the two stay linked through it.
 */
package com.evlelor.coc_bases.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.evlelor.coc_bases.MainActivity
import com.evlelor.coc_bases.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Random

class FCMNotificationService : FirebaseMessagingService() {
    /**
     * Must match the id of the channel created in sendNotification, because the builder posts to
     * this id.
     */
    var CHANNEL_ID = "COC_War_Bases"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // Fallback order is the data "message" value, then the notification body, then the
            // fixed text. For example, data {"message":"Base 12"} yields "Base 12" even when a
            // notification body is also present.
            sendNotification(remoteMessage.data["message"] ?: remoteMessage.notification?.body ?: "New Image Added")
        }

        // Check if message contains only a notification payload.
        if (remoteMessage.data.isEmpty()) remoteMessage.notification?.let {
            sendNotification(remoteMessage.notification?.body ?: "New Image Added")
            Log.d(TAG, "Message Notification Body: ${remoteMessage.notification?.body}")
        }

        // Also if you intend on generating your own notifications as a result of a received FCM
        // message, here is where that should be initiated. See sendNotification method below.
    }

    private fun sendNotification(message: String) {

        var mNotificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(this, MainActivity::class.java)
        // Creating a channel whose id already exists does not add a second channel, so repeating
        // this for every message is allowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = "COC War Base"

                val notificationChannel = NotificationChannel(
                    CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.description = "War Bases"
                notificationChannel.setShowBadge(true)

                mNotificationManager.createNotificationChannel(notificationChannel)
            }
        } catch (e: Exception) {

        }

        // Create the TaskStackBuilder
        TaskStackBuilder.create(this).run {
            // Places MainActivity on top of its declared parent activities, so Back from the
            // opened screen walks that stack.
            addNextIntentWithParentStack(intent)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, which is updated in place on each call.
            val resultPendingIntent:
                    PendingIntent? = getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
            // A fresh id per call lets notifications stack rather than replace one another.
            mNotificationManager.notify(
                getRequestCode(),

                createNotificationBuilder(
                    "COC War Base 2019",
                    message,
                    resultPendingIntent
                )
            )
        }

    }

    private fun createNotificationBuilder(
        title: String,
        message: String,
        resultPendingIntent: PendingIntent?
    ): Notification {


        // On Android O and later, the channel's settings govern importance, vibration and lights.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_background)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher_round
                )
            )
            .setColor(ContextCompat.getColor(this, R.color.primary_material_light))
            .setColorized(true)
            .setVibrate(longArrayOf(1000))
            .setContentTitle(title)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    message
                )
            )
            .setAutoCancel(true)
            .setChannelId(CHANNEL_ID)
            .setLights(
                Color.GREEN,
                1000,
                1000
            )
            .setContentIntent(resultPendingIntent)
            .setContentText(message)
            .build()

    }

    /**
     * nextInt(900000) returns 0 to 899999, so ids fall between 100 and 900099. A repeated id
     * replaces the earlier notification.
     */
    private fun getRequestCode(): Int = Random().nextInt(900000) + 100
}
