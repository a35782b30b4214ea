/*
 * Login entry screen: it checks that the typed mobile number is exactly 10 characters long and
 * then opens Otp_verifyActivity with it as the "mobile_no" extra.
 */
package com.synovio.healthmedicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.synovio.healthmedicine.data.SessionManager;

public class MobileActivity extends AppCompatActivity {
    EditText input_mobile;
    Button btn_otp;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        session = new SessionManager(getApplicationContext());

        input_mobile = findViewById(R.id.edt_mobile);
        btn_otp = findViewById(R.id.btn_signin);

        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    Verify_check();

                }
            }
        });
    }

    private void Verify_check() {
        Intent Otp_activity = new Intent(this, Otp_verifyActivity.class);
        Otp_activity.putExtra("mobile_no", input_mobile.getText().toString());
        // CLEAR_TOP reuses an OTP screen that is already in the back stack, clearing the screens
        // above it.
        Otp_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Otp_activity);
    }


    public boolean validation() {
        boolean valid = true;
        // Together the two bounds mean exactly 10 characters: 9 or 11 fail and set the field
        // error. Digits are not checked.
        if (input_mobile.length() >= 10 && input_mobile.length() <= 10) {
        } else {
            input_mobile.setError("Enter Valid Mobile Number");
            valid = false;
        }
        return valid;
    }

}
