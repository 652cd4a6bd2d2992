/*
 * Handles Firebase Cloud Messaging events for the app. Each incoming data message is first checked
 * with CleverTap. CleverTap payloads are rendered by the CleverTap SDK. Other payloads that carry
 * a forum "url" are rewritten into a deep link and shown through showNotification, which opens
 * SplashActivity with that link. A refreshed registration token is not stored here but posted on
 * HomeFeedEvents as a "fcm_token_refresh" event. Errors in message handling and notification
 * building are caught and logged with Timber, not rethrown.
 */
package `in`.decathlon.allforsport.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.splash.SplashActivity
import timber.log.Timber

class AfsFirebaseMessagingService : FirebaseMessagingService() {
    private val TAG: String = AfsFirebaseMessagingService::class.java.simpleName

    private fun showNotification(title: String, message: String, url: String) {
        try {
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtra("is_from_notification", true)
            if (!AppUtils.isNullOrBlank(url)) {
                intent.data = url
                    .trim { it <= ' ' }
                    .let { if (!it.startsWith("http") && !it.startsWith("https")) "https://$it" else it }
                    .let { Uri.parse(it) }
            }
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_afs_notification)
                .setContentTitle(title)
                .setColor(ContextCompat.getColor(applicationContext, R.color.purple_tag))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From Android O a notification is shown only through a channel, so the channel is
            // created on each call, with its id also used as its visible name. Creating an
            // existing channel again does not reset the user's settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId,channelId, NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }
            val notification = notificationBuilder.build()
            // A fixed id of 0 means each new notification replaces one still shown from an earlier
            // call.
            notificationManager.notify(/* id = */ 0, /* notification = */ notification)

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Only data payloads are handled, and an empty one is ignored. The payload is copied into a
     * Bundle for CleverTapAPI.getNotificationInfo. When its fromCleverTap flag is set,
     * CleverTapAPI.createNotification takes over; otherwise a "url" entry is
     * turned into a notification here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            var title: String? = null
            var message: String? = null
            val data = remoteMessage.data
            if (data.isNotEmpty()) {
                val bundle = Bundle()
                val map = remoteMessage.data
                for (entry in map.entries) {
                        bundle.putString(entry.key, entry.value)
                    }
                val ctPushNotificationReceiver = CleverTapAPI.getNotificationInfo(bundle)
                if (ctPushNotificationReceiver.fromCleverTap) {
                    // The title comes from "nt" and the text from "nm"; if either is blank, the
                    // message is dropped and no notification is created.
                    title = bundle.getString("nt")
                    message = bundle.getString("nm")
                    if (AppUtils.isNullOrBlank(title) || AppUtils.isNullOrBlank(message))return
                    CleverTapAPI.createNotification(applicationContext, bundle)
                } else {
                    val message = remoteMessage.data as Map<*, *>
                    val segments = (message["url"] as String?)?.split("tribe/")
                    if (!segments.isNullOrEmpty() && segments.size > 1) {
                        val title = message["title"] as String?
                        val body = message["body"] as String?
                        val deepLink = "https://forum.playfield.example/${segments[1]}".let {
                            // The check runs on the full link. A link holding both "group" and
                            // "members" is replaced by a group link built from "target_id", so
                            // "group/7/members" with target_id "7" becomes the forum base plus
                            // "group/7".
                            if (it.contains("group") && it.contains("members")) {
                                val groupId = message["target_id"] as String?
                                "https://forum.playfield.example/group/$groupId"
                            } else {
                                it
                            }
                        }
                        Timber.d("deep link $deepLink")
                        if (title != null && body != null && deepLink != null) {
                            showNotification(title, body, deepLink)
                        }
                    }
                }
            }

        } catch (e: Throwable) {
            // Throwable is caught here, so a failed cast of a payload value to String is also just
            // logged.
            Timber.e(e)
        }
    }

    override fun onNewToken(token: String) {
        val bundle = Bundle()
        bundle.putString("token", token)
        // The token goes into a Bundle under "token" and is handed to HomeFeedEvents; its
        // receivers decide what happens to it.
        HomeFeedEvents.INSTANCE.post(
            HomeFeedEvents.HomeFeedEventData(
                "fcm_token_refresh",
                bundle
            )
        )
    }
}
