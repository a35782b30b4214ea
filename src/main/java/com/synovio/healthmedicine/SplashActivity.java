/*
 * Chooses the first real screen from the stored login flag and then finishes, so the splash never
 * stays in the back stack.
 */
package com.synovio.healthmedicine;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synovio.healthmedicine.data.SessionManager;

/**
 * The launcher: a logged-in session goes to GridActivity, any other to MobileActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager session = new SessionManager(getApplicationContext());
        if (session.isLoggedIn()) {
            startActivity(new Intent(this, GridActivity.class));
        } else {
            startActivity(new Intent(this, MobileActivity.class));
        }
        // Called after either branch. This screen never sets a layout of its own.
        finish();
    }
}
