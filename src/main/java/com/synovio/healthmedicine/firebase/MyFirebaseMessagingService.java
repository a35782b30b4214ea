/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is saved to preferences.
 * Each incoming message wakes the screen if it is off and is shown through NotificationHelper, and
 * tapping it opens SplashActivity.
 */
package com.synovio.healthmedicine.firebase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.synovio.healthmedicine.SplashActivity;
import com.synovio.healthmedicine.data.SessionManager;

@SuppressLint("StaticFieldLeak")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SessionManager sessionManager;
    String userId;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("newToken", s);
        // Saved under 'FCM_Token' in the 'UserInfo' preferences; apply writes in the background.
        SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
        editor.putString("FCM_Token", s);
        Log.d("TAG", "onNewToken: token : "+ s);
        editor.apply();

        sessionManager = new SessionManager(getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Both locks are acquired with a 10,000 ms timeout, so each is released after ten seconds
        // without any release call. ACQUIRE_CAUSES_WAKEUP turns the screen on, and the partial
        // lock keeps the CPU running.
        if (!powerManager.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wakeLock.acquire(10000);
            PowerManager.WakeLock cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            cpuWakeLock.acquire(10000);
        }

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are cleared. If it is
        // on top, that instance receives the intent and no new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Log.d("TAG", "onMessageReceived: body :"+ message.getNotification().getBody());
        NotificationHelper.showNewNotification(getApplicationContext(), intent, message.getNotification().getBody(), message.getNotification().getTitle(), message.getNotification().getImageUrl());
    }

}
