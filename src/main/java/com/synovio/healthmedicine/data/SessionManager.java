/*
 * Keeps the login flag and the signed-in user's profile in the private preferences file PREF_NAME.
 * The constructor opens the file and a single Editor, and every setter reuses that editor. Profile
 * fields go in through setFelds, come out through getDetail and are wiped by clear. The number
 * under MOBILE_NO is a different key from 'mobile' and clear does not touch it.
 */
package com.synovio.healthmedicine.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.synovio.healthmedicine.pojo.UserDetail;

public class SessionManager {
    private static String TAG = SessionManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "StareHelthLogin";

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";


    public static final String MOBILE_NO = "mobile_no";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    /**
     * Each call overwrites all five stored fields, and a null argument removes that key. The
     * password argument is not stored.
     */
    public void setFelds(String id, String name, String username, String email, String mobile, String password) {

        editor.putString("id", id);
        editor.putString("name", name);
        editor.putString("username", username);
        editor.putString("email", email);
        editor.putString("mobile", mobile);
        // The password is not kept on the device.
        editor.remove("password");

        // commit changes
        editor.commit();

        Log.d(TAG, "User login session modified!");
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * Absent keys read as null, so after clear every field of the returned UserDetail is null.
     */
    public UserDetail getDetail() {
        return new UserDetail(pref.getString("id", null), pref.getString("name", null),
                pref.getString("username", null), pref.getString("email", null),
                pref.getString("mobile", null), pref.getString("password", null));
    }

    /**
     * Putting null removes each key, and the flag is set to false so isLoggedIn reports false.
     */
    public void clear() {
        editor.putBoolean(KEY_IS_LOGGED_IN, false);
        editor.putString("id", null);
        editor.putString("name", null);
        editor.putString("username", null);
        editor.putString("email", null);
        editor.putString("mobile", null);
        editor.putString("password", null);
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }




    /**
     * apply writes to disk in the background, unlike the commit used by the other setters.
     */
    public void setUserMobile(String mobile) {
        editor.putString(MOBILE_NO, mobile).apply();
    }

    public String getUserMobile() {
        return pref.getString(MOBILE_NO, null);
    }


    public void Mobile_Clear() {
        editor.remove(MOBILE_NO);
        editor.commit();
    }
}
