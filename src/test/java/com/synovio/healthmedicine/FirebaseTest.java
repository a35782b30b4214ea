/*
 * Checks the Firebase messaging code. A new token is saved to preferences, and an incoming
 * notification message is posted with its title and text and opens SplashActivity.
 * NotificationHelper also posts both chat and order notifications. posted() requires exactly one
 * notification on a channel that exists, so each test also checks channel setup.
 */
package com.synovio.healthmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.synovio.healthmedicine.firebase.MyFirebaseMessagingService;
import com.synovio.healthmedicine.firebase.NotificationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void defaultSound() {
        // Before each test, gives Robolectric's MediaPlayer media info for the default
        // notification sound Uri, with a duration of 100 and no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The one posted notification, on a channel that exists. */
    private Notification posted() {
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // From Android 8 on, a notification on a channel that does not exist is not shown, so the
        // channel is checked along with the count.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        return notification;
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        // Stored in the UserInfo preferences under the FCM_Token key.
        assertEquals("token-1", context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("FCM_Token", null));
    }

    @Test
    public void messageShowsNotificationThatOpensSplash() {
        Bundle data = new Bundle();
        // Setting gcm.n.e to "1" makes RemoteMessage report a notification payload, whose title
        // and body come from the next two keys.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Order");
        data.putString("gcm.n.body", "Your order is on its way");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        Notification notification = posted();
        assertEquals("Order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order is on its way", notification.extras.getString(Notification.EXTRA_TEXT));
        // The tap action is a PendingIntent. The Intent it saved must target SplashActivity, which
        // then routes by login state.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void chatNotificationShowsTitleAndText() {
        // Null for the other three arguments must still post a notification.
        NotificationHelper.ChatNotifaction(context, null, "Chat", "Hello", null);
        Notification notification = posted();
        assertEquals("Chat", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    /** Both kinds are posted when no notification sound is set, and below Android 7 too. */
    @Test
    public void notificationsArePostedWithoutSoundAndOnAndroid6() {
        // An IOException on the sound Uri simulates a device with no usable notification sound.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new IOException());
        NotificationHelper.ChatNotifaction(context, null, "Chat", "Hello", null);
        assertEquals("Chat", posted().extras.getString(Notification.EXTRA_TITLE));

        // Forces SDK_INT to Android 6 for the rest of this test, so the helper takes its
        // pre-Android 7 path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        NotificationHelper.showNewNotification(context, null, "Shipped", "Order", null);
        // Looked up by NOTIFICATION_REQUEST_CODE because the chat notification is still posted, so
        // posted() would fail on a count of two.
        assertEquals("Order", shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_REQUEST_CODE).extras.getString(Notification.EXTRA_TITLE));
    }
}
