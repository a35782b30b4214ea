package com.synovio.healthmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.synovio.healthmedicine.data.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashOpensGridWhenLoggedInElseMobile() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MobileActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        login("7");
        assertEquals(GridActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void mobileNumberOfTenOpensOtpScreenElseSetsError() {
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        EditText mobile = activity.findViewById(R.id.edt_mobile);
        mobile.setText("555010012");
        activity.findViewById(R.id.btn_signin).performClick();
        assertEquals("Enter Valid Mobile Number", mobile.getError().toString());
        assertNull(next(activity));

        mobile.setText("5550100123");
        activity.findViewById(R.id.btn_signin).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Otp_verifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5550100123", intent.getStringExtra("mobile_no"));
    }

    @Test
    public void otpLoginFillsSessionAndOpensGridRefusalStays() throws Exception {
        replies.put("/verify_otp", "{\"success\":\"0\",\"message\":\"Wrong OTP\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Otp_verifyActivity.class).putExtra("mobile_no", "5550100123");
        Otp_verifyActivity activity = Robolectric.buildActivity(Otp_verifyActivity.class, start).setup().get();
        assertEquals("mobile=5550100123", body("/send_otp"));

        EditText otp = activity.findViewById(R.id.edt_otp);
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("Enter OTP", otp.getError().toString());

        otp.setText("1234");
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals("mobile=5550100123&otp=1234", body("/verify_otp"));
        idleUntil(() -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(2, requests.size());

        replies.put("/verify_otp", "{\"success\":\"1\",\"data\":{\"id\":\"7\",\"name\":\"Ann\",\"mobile\":\"5550100123\",\"password\":\"s3cret\"}}");
        activity.findViewById(R.id.btn_verify).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(GridActivity.class.getName(), next(activity));
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isLoggedIn());
        assertEquals("7", session.getDetail().getId());
        assertEquals("5550100123", session.getDetail().getMobile());
        assertFalse(activity.getSharedPreferences("StareHelthLogin", 0).getAll().containsValue("s3cret"));
    }

    @Test
    public void logoutClearsSessionAndOpensMobile() {
        SessionManager session = login("7");
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        grid.findViewById(R.id.btn_logout).performClick();
        assertFalse(session.isLoggedIn());
        assertNull(session.getDetail().getId());
        assertEquals(MobileActivity.class.getName(), next(grid));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void gridLogsOutSessionThatIsNotLoggedIn() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        assertEquals(MobileActivity.class.getName(), next(grid));
        assertTrue(grid.isFinishing());
    }
}
