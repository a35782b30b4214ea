/*
 * Pins the behavior of Common's helpers. Field validators return false and set a specific error
 * text on the EditText, the date helper names today and yesterday, and the preference helpers
 * round-trip a value. Robolectric supplies real EditText and SharedPreferences objects.
 */
package com.synovio.healthmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.synovio.healthmedicine.data.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs one check on a fresh field holding text and asserts its boolean result, using the text
     * as the failure label. It returns the error the check set, or null if it set none.
     */
    private String error(String text, java.util.function.Predicate<EditText> check, boolean valid) {
        EditText field = new EditText(context);
        field.setText(text);
        assertEquals(text, valid, check.test(field));
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void fieldChecksSetTheirErrors() {
        assertEquals("Field is required.", error("", Common::Is_Valid_Name, false));
        assertEquals("Accept Alphabets And Numbers Only.", error("ab_1", Common::Is_Valid_Name, false));
        // Spaces, capitals and digits pass, unlike the underscore above.
        error("Ab 1", Common::Is_Valid_Name, true);
        assertEquals("Some special character not allowed.", error("a;b", Common::Is_Valid_Text, false));
        // Commas, periods and spaces pass, while the semicolon above does not.
        error("Flat 2, Main St.", Common::Is_Valid_Text, true);
        assertEquals("Accept Alphabets Only.", error("Ann 2", Common::Is_Valid_Person_Name, false));
        // The digits check comes before the length checks. With bounds 3 and 5, length 2 fails the
        // minimum, length 6 fails the maximum and length 4 passes.
        assertEquals("Accept Number Only.", error("12a", f -> Common.Is_Valid_Sign_Number_Validation(3, 5, f), false));
        assertEquals("Minimum length 3", error("12", f -> Common.Is_Valid_Sign_Number_Validation(3, 5, f), false));
        assertEquals("Maximum length 5", error("123456", f -> Common.Is_Valid_Sign_Number_Validation(3, 5, f), false));
        error("1234", f -> Common.Is_Valid_Sign_Number_Validation(3, 5, f), true);
        // Is_Valid_Only_Email lets an empty field through, while Is_Valid_Email below rejects it
        // with the same message it gives a malformed address.
        error("", Common::Is_Valid_Only_Email, true);
        assertEquals("Invalid Email Address", error("ann@", Common::Is_Valid_Only_Email, false));
        assertEquals("Invalid Email Address", error("", Common::Is_Valid_Email, false));
        error("ann@example.com", Common::Is_Valid_Email, true);
    }

    @Test
    public void datesNearTodayAreNamed() throws Exception {
        // The input form the helper parses, for example a weekday, a 12-hour time with AM or PM,
        // then the month, day and year.
        SimpleDateFormat format = new SimpleDateFormat("EEE hh:mma MMM d, yyyy");
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 9);
        time.set(Calendar.MINUTE, 5);
        // For today only the time is kept, with the word prefixed. The same holds for yesterday
        // below.
        assertEquals("Today 09:05AM", Common.formatToYesterdayOrToday(format.format(time.getTime())));
        time.add(Calendar.DATE, -1);
        assertEquals("Yesterday 09:05AM", Common.formatToYesterdayOrToday(format.format(time.getTime())));
        time.add(Calendar.DATE, -1);
        // Two days back or more, the input string comes back unchanged.
        assertEquals(format.format(time.getTime()), Common.formatToYesterdayOrToday(format.format(time.getTime())));
        // FormetDate parses with the first pattern and prints with the second.
        assertEquals("15/12/2026", Common.FormetDate("2026-12-15", "yyyy-MM-dd", "dd/MM/yyyy"));
    }

    @Test
    public void appPreferencesRoundTrip() {
        // The given default is returned while the key is absent.
        assertEquals("none", Common.getSharedPreferences(context, "key", "none"));
        Common.createSharedPreferences(context, "key", "value");
        assertEquals("value", Common.getSharedPreferences(context, "key", "none"));
    }
}
