/*
 * Two nearly identical routines alert the user. Each plays the default notification sound, sets
 * the music stream volume, vibrates, and builds a notification whose tap opens the given intent,
 * or GridActivity when the intent is null. On Android 8.0 and later each registers a
 * high-importance channel, and both post under one fixed id, so any notification posted here
 * replaces the previous one from either method. They differ in the volume value, the vibration
 * array set on the notification and the channel id.
 */
package com.synovio.healthmedicine.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationManagerCompat;

import com.synovio.healthmedicine.GridActivity;
import com.synovio.healthmedicine.R;

public class NotificationHelper {
    public static final int NOTIFICATION_REQUEST_CODE = 100;
    /**
     * Played once by vibrate(pattern, -1). Index 0 is the delay before starting, and the later
     * values alternate on and off in milliseconds. That gives seven 250 ms pulses separated by 200
     * ms pauses, about 3.15 s in all.
     */
    static long[] pattern = {0, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200, 250, 200};

    @SuppressLint("WrongConstant")
    public static void showNewNotification(Context mContext, Intent intent,String body,String title, Uri imageUrl) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // create() gives null when no notification sound is set. The player is released once played.
        MediaPlayer mp = MediaPlayer.create(mContext,alarmSound);
        if (mp != null) {
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(pattern, -1);

        Notification.Builder builder = new Notification.Builder(mContext);
        Notification notification = null;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent whenever the intent
        // matches an earlier one in component, action and data. Its extras are replaced, so
        // tapping an older notification delivers the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, (intent == null) ? new Intent(mContext, GridActivity.class) : intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Lights flash red, 3000 ms on and 3000 ms off, where the device supports them.
            // PRIORITY_MAX asks for a heads-up display on versions without channels, where
            // priority comes from the notification itself.
            notification = builder.setContentTitle(title)
                    .setContentText(body)
                    .setTicker(mContext.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLights(Color.RED, 3000, 3000)
                    .setVibrate(new long[]{0, 0, 0, 0, 0})
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "com.example.saairconditioner";
            CharSequence name = "com.example.saairconditioner";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // On Android 8.0 and later, importance and sound belong to the channel. Once a channel
            // id exists on the device, creating it again does not change its importance or sound,
            // so edits to these settings reach only installs where the channel has not been
            // created yet.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
            mChannel.setSound(alarmSound, attributes);
            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_ALL);
            String CHANNEL_ID1 = "com.example.saairconditioner";
            CharSequence name1 = "com.example.saairconditioner";
            int importance1 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel1 = new NotificationChannel(CHANNEL_ID1, name1, importance1);
            mChannel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel1);
        }
        notificationManagerCompat.notify(NOTIFICATION_REQUEST_CODE, notification);
    }


    /**
     * Same steps as showNewNotification, but the parameters come as title then message, the
     * reverse of its body-then-title order. It still posts under NOTIFICATION_REQUEST_CODE, so it
     * replaces a notification from showNewNotification, and a later showNewNotification replaces
     * it.
     */
    public static void ChatNotifaction(Context mContext, Intent intent, String title, String msg, Uri imageUrl) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mp = MediaPlayer.create(mContext, alarmSound);
        if (mp != null) {
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 50, 0);

        Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(pattern, -1);

        Notification.Builder builder = new Notification.Builder(mContext);
        Notification notification = null;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, (intent == null) ? new Intent(mContext, GridActivity.class) : intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setVibrate takes the same delay-then-on/off layout as pattern, here in 1000 ms
            // steps. On Android 8.0 and later the channel's settings apply instead of this array.
            notification = builder.setContentTitle(title)
                    .setContentText(msg)
                    .setTicker(mContext.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLights(Color.RED, 3000, 3000)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "com.horizzon.reminderapp";// The id of the channel.
            CharSequence name = "com.horizzon.reminderapp";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // A separate channel id gives these notifications their own entry in the system
            // notification settings, with its own sound and importance, on Android 8.0 and later.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build();
            mChannel.setSound(alarmSound, attributes);
            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_ALL);

            String CHANNEL_ID1 = "com.horizzon.reminderapp";
            CharSequence name1 = "com.horizzon.reminderapp";
            int importance1 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel1 = new NotificationChannel(CHANNEL_ID1, name1, importance1);
            mChannel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel1);

        }
        notificationManagerCompat.notify(NOTIFICATION_REQUEST_CODE, notification);
    }
}
