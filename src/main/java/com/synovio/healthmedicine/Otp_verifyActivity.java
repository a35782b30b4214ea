/*
 * Shows an OTP entry screen for the mobile number passed in the launching intent, asks the server
 * to send an OTP as soon as the screen is created, and checks what the user types. onCreate reads
 * mobile_no before it sets up the listener and calls sendOtp, so both requests post the same
 * number. A verified reply stores the user's fields in SessionManager and marks the session as
 * logged in, which SplashActivity checks on later launches. The progress dialog covers only the
 * verify call, not the send call.
 */
package com.synovio.healthmedicine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.synovio.healthmedicine.data.Common;
import com.synovio.healthmedicine.data.SessionManager;
import com.synovio.healthmedicine.pojo.OtpModel;
import com.synovio.healthmedicine.pojo.UserDetail;
import com.synovio.healthmedicine.retrofit.rest.ApiClient;
import com.synovio.healthmedicine.retrofit.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send an OTP to the "mobile_no" extra, then logs in with the OTP the user
 * types once the server accepts it.
 */
public class Otp_verifyActivity extends AppCompatActivity {
    EditText input_otp;
    Button btn_verify;
    ProgressDialog pd;
    SessionManager session;
    String mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        session = new SessionManager(getApplicationContext());
        // Read once here. Both sendOtp and verifyOtp post this value, so it has to be set before
        // sendOtp runs at the end of onCreate.
        mobile_no = getIntent().getStringExtra("mobile_no");

        input_otp = findViewById(R.id.edt_otp);
        btn_verify = findViewById(R.id.btn_verify);

        pd = new ProgressDialog(Otp_verifyActivity.this);
        pd.setMessage("Loading...");
        pd.setIndeterminate(true);
        // Back cannot dismiss it; only the verify callbacks do. While it shows, a second verify
        // cannot start.
        pd.setCancelable(false);

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and gets the field error
                // instead of a request.
                String otp = input_otp.getText().toString().trim();
                if (otp.isEmpty()) {
                    input_otp.setError("Enter OTP");
                } else {
                    verifyOtp(otp);
                }
            }
        });

        // Runs on every onCreate, so a recreated screen asks the server for another OTP.
        sendOtp();
    }

    private void sendOtp() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.sendOtp(mobile_no).enqueue(new Callback<OtpModel>() {
            @Override
            public void onResponse(Call<OtpModel> call, Response<OtpModel> response) {
            }

            @Override
            public void onFailure(Call<OtpModel> call, Throwable t) {
                // A failed send is only logged. The user sees nothing and can still type an OTP
                // and verify.
                Common.DisplayLog("fail", "" + t.getMessage());
            }
        });
    }

    /**
     * "1" fills the session with the user's fields and opens GridActivity; "0" shows the server's
     * message and keeps this screen.
     */
    private void verifyOtp(String otp) {
        // Shown before the call and dismissed first thing in both callbacks.
        pd.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.verifyOtp(mobile_no, otp).enqueue(new Callback<OtpModel>() {
            @Override
            public void onResponse(Call<OtpModel> call, Response<OtpModel> response) {
                // Dismissed before any check, so it also closes for a non-2xx reply or a code
                // other than "1" or "0".
                pd.dismiss();
                // A non-2xx reply does nothing beyond closing the dialog.
                if (response.isSuccessful()) {
                    String sucess = response.body().getSucess();
                    // The server sends success as a string. Any value other than "1" or "0" leaves
                    // the screen unchanged with no message.
                    if (sucess.equals("1")) {
                        UserDetail user = response.body().getData();
                        session.setFelds(user.getId(), user.getName(), user.getUsername(),
                                user.getEmail(), user.getMobile(), user.getPassword());
                        // Set after the fields, so the flag SplashActivity reads is only on once
                        // the user's data is stored.
                        session.setLogin(true);
                        startActivity(new Intent(Otp_verifyActivity.this, GridActivity.class));
                        // Removes this screen from the back stack, so Back from GridActivity does
                        // not return to OTP entry.
                        finish();
                    } else if (sucess.equals("0")) {
                        Toast.makeText(Otp_verifyActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OtpModel> call, Throwable t) {
                Common.DisplayLog("fail", "" + t.getMessage());
                pd.dismiss();
            }
        });
    }
}
