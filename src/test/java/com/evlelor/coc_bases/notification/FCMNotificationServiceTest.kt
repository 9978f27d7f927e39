/*
 * Builds FCMNotificationService under Robolectric, feeds it three push messages and reads back
 * what the NotificationManager shadow recorded. The expected texts show one notification per
 * message, and the first one is checked for the app title, the service's channel and its name, the
 * small icon, the colour and a tap intent that opens MainActivity.
 */
package com.evlelor.coc_bases.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.evlelor.coc_bases.MainActivity
import com.evlelor.coc_bases.R
import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMNotificationServiceTest {
    /**
     * Every pair becomes a string extra of the bundle the RemoteMessage is built from.
     */
    private fun message(vararg entries: Pair<String, String>) =
        RemoteMessage(Bundle().apply { entries.forEach { putString(it.first, it.second) } })

    @Test
    fun pushMessagesPostNotificationsThatOpenTheApp() {
        val service = Robolectric.buildService(FCMNotificationService::class.java).create().get()

        // The three messages cover a "message" data key, a notification body, and a notification
        // with only a title, for which the expected text is "New Image Added".
        service.onMessageReceived(message("message" to "New TH10 war base"))
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.body" to "Three new farming bases"))
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Bases"))

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        // Comparing as a set ignores the order in which the shadow lists the notifications.
        assertEquals(setOf("New TH10 war base", "Three new farming bases", "New Image Added"),
            posted.map { it.extras.getString(Notification.EXTRA_TEXT) }.toSet())
        val notification = posted.first()
        assertEquals("COC War Base 2019", notification.extras.getString(Notification.EXTRA_TITLE))
        // The channel id is read from the service instance, and the channel with that id must be
        // registered under the name "COC War Base".
        assertEquals(service.CHANNEL_ID, notification.channelId)
        assertEquals("COC War Base", manager.getNotificationChannel(service.CHANNEL_ID).name)
        assertEquals(R.drawable.ic_launcher_background, notification.smallIcon.resId)
        assertEquals(ContextCompat.getColor(service, R.color.primary_material_light), notification.color)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }
}
