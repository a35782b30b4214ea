/*
 * Static helpers for screens: Toast and Snackbar messages, a flag-gated logger, a network check
 * that can warn the user, EditText validators, date-string conversion, and string storage in one
 * private SharedPreferences file. Each validator sets an error on its field and returns false at
 * the first rule that fails, so callers can chain them and stop at the first false. No state is
 * held here besides that preferences file.
 */
package com.synovio.healthmedicine.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.synovio.healthmedicine.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Common {

    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void ShowSnackbar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * LENGTH_INDEFINITE keeps the bar on screen until the user taps Reload or it is dismissed; the
     * tap goes straight to onClickListener.
     */
    public static void ShowSnackbarWithAction(View view, String msg, View.OnClickListener onClickListener) {
        Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("Reload", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(v);
                    }
                })
                .show();
    }


    /**
     * Logs at error level, and only while ConstantData.log_enable is true; otherwise the call does
     * nothing.
     */
    public static void DisplayLog(String tag, String msg) {
        if (ConstantData.log_enable) {
            Log.e(tag, msg);
        }
    }

    /**
     * Online means an active network that reports both available and connected. The null test must
     * come first: with no active network getActiveNetworkInfo returns null and the later calls
     * would throw. A false result also shows the no-internet Toast.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
        if (!isConnected)
            noInternetMessage(context);
        return isConnected;
    }

    /**
     * Same test as the one-argument form, but the Toast appears only when shoMsg is true.
     */
    public static boolean hasInternetConnection(Context context, boolean shoMsg) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
        if (!isConnected && shoMsg)
            noInternetMessage(context);
        return isConnected;
    }

    public static void noInternetMessage(Context context) {
        Toast.makeText(context, "Internet connection error. Please try after sometime.", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null view shows nothing and does not fail.
     */
    public static void noInternetMessageSnackbar(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            Snackbar snackbar = Snackbar
                    .make(view, "Internet connection error. Please try after sometime.", Snackbar.LENGTH_LONG)
                    .setAction("Reload", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClick(v);
                        }
                    });
            snackbar.show();
        }
    }

    /**
     * Required field of letters, digits and spaces, and the whole text must match, so 'Ward 12'
     * passes and 'Ward-12' fails. Spaces-only text passes, since the pattern accepts any run of
     * spaces.
     */
    public static boolean Is_Valid_Name(EditText editText) throws NumberFormatException {
        if (editText.getText().toString().length() == 0) {
            editText.setError("Field is required.");
            return false;
        }
        if (editText.getText().toString().length() <= 0) {
            editText.setError("Field is required.");
            return false;
        }
        String regex = "^[a-zA-Z0-9 ]*$";
        if (!editText.getText().toString().matches(regex)) {
            editText.setError("Accept Alphabets And Numbers Only.");
            return false;
        }
        return true;
    }

    /**
     * Also allows any whitespace, comma, period, hyphen and colon: 'Bed 4, Wing-B: 2.5' passes,
     * while 'a@b' fails with the special-character message.
     */
    public static boolean Is_Valid_Text(EditText editText) throws NumberFormatException {
        if (editText.getText().toString().length() == 0) {
            editText.setError("Field is required.");
            return false;
        }
        if (editText.getText().toString().length() <= 0) {
            editText.setError("Field is required.");
            return false;
        }
        String regex = "^[A-Za-z0-9\\s,\\.\\-\\:]*$";
        if (!editText.getText().toString().matches(regex)) {
            editText.setError("Some special character not allowed.");
            return false;
        }
        return true;
    }

    /**
     * Letters and spaces only, with no digits: 'Ann Lee' passes and 'Ann2' fails.
     */
    public static boolean Is_Valid_Person_Name(EditText editText) throws NumberFormatException {
        if (editText.getText().toString().length() == 0) {
            editText.setError("Field is required.");
            return false;
        }
        if (editText.getText().toString().length() <= 0) {
            editText.setError("Field is required.");
            return false;
        }
        String regex = "[a-zA-Z ]+";
        if (!editText.getText().toString().matches(regex)) {
            editText.setError("Accept Alphabets Only.");
            return false;
        }
        return true;
    }


    /**
     * Only the first failure is reported, in this order: empty, non-digit, shorter than Minlen,
     * longer than Maxlen. With Minlen and Maxlen both 10, '98765' gets 'Minimum length 10' and
     * '98765x' gets 'Accept Number Only.', because the digit test runs first. A leading '+' also
     * counts as a non-digit.
     */
    public static boolean Is_Valid_Sign_Number_Validation(int Minlen, int Maxlen, EditText editText) throws NumberFormatException {
        if (editText.getText().toString().length() <= 0) {
            editText.setError("Field is required.");
            return false;
        } else if (!editText.getText().toString().matches("^[0-9]*$")) {
            editText.setError("Accept Number Only.");
            return false;
        } else if (editText.getText().toString().length() < Minlen) {
            editText.setError("Minimum length " + Minlen);
            return false;
        } else if (editText.getText().toString().length() > Maxlen) {
            editText.setError("Maximum length " + Maxlen);
            return false;
        }
        return true;
    }

    /**
     * Optional email: blank or whitespace-only text passes with no error. Trim is used only for
     * that blank test; the pattern sees the raw text, so an address with surrounding spaces fails.
     */
    public static boolean Is_Valid_Only_Email(EditText editText) {
        if (!editText.getText().toString().trim().equalsIgnoreCase("")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches()) {
                editText.setError("Invalid Email Address");
                return false;
            }
        }
        return true;
    }

    /**
     * Required email: empty text gets the same 'Invalid Email Address' message as a malformed
     * address.
     */
    public static boolean Is_Valid_Email(EditText editText) {
        if (editText.getText().toString() == null) {
            editText.setError("Invalid Email Address");
            return false;
        }
        if (editText.getText().toString().length() <= 0) {
            editText.setError("Invalid Email Address");
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches()) {
            editText.setError("Invalid Email Address");
            return false;
        }

        return true;
    }

    /**
     * Parses StringDate with InputFormet and renders the result with OutputFormet, both in the
     * default locale; for example, 'yyyy-MM-dd' to 'dd/MM/yyyy' reorders the fields and swaps the
     * separators. Input whose start cannot be parsed throws ParseException.
     */
    public static String FormetDate(String StringDate, String InputFormet, String OutputFormet) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat(InputFormet);
        Date date = inputFormat.parse(StringDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat(OutputFormet);
        return outputFormat.format(date);
    }

    /**
     * Current local time on a 24-hour clock, in the layout of an SQL DATETIME literal.
     */
    public static String getSQLDateTime() {
        String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Input must match 'EEE hh:mma MMM d, yyyy' or ParseException is thrown. Year and day of year
     * are compared with now and with now minus one day, so on the first day of a year 'yesterday'
     * falls in the previous year. A match returns text such as 'Today 09:15AM'; any other day
     * returns dateString unchanged.
     */
    public static String formatToYesterdayOrToday(String dateString) throws ParseException {
        Date date = new SimpleDateFormat("EEE hh:mma MMM d, yyyy").parse(dateString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        DateFormat timeFormatter = new SimpleDateFormat("hh:mma");
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today " + timeFormatter.format(date);
        } else if (calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday " + timeFormatter.format(date);
        } else {
            return dateString;
        }
    }





    /**
     * commit writes synchronously before returning. A null data removes the key, so
     * getSharedPreferences then returns its defValue.
     */
    public static void createSharedPreferences(Context context, String key, @Nullable String data) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString(key, data);
        edit.commit();
    }

    /**
     * Reads the same file that createSharedPreferences writes.
     */
    public static String getSharedPreferences(Context context, String key, String defValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getString(key, defValue);
    }
}
