/*
 * Checks AddRemarkActivity's form: validation toasts that block any request, how the five item
 * rows are joined into one post, and that only a success reply closes the screen. Each test logs
 * in as user 7 first, so the posted id is 7. The inherited replies map sets the canned JSON for a
 * path, and body reads what was posted there.
 */
package com.synovio.healthmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddRemarkActivityTest extends ServerTest {
    AddRemarkActivity activity;

    @Before
    public void open() {
        login("7");
        activity = Robolectric.buildActivity(AddRemarkActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit() {
        activity.findViewById(R.id.btn_data).performClick();
    }

    /**
     * Each submit should stop at the first incomplete row. A quantity without an item name still
     * fails row one, and a filled row one followed by a quantity alone fails row two.
     */
    @Test
    public void itemToastsGuardTheRows() {
        submit();
        assertEquals("Add Item One", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_qnt_one, "2");
        submit();
        assertEquals("Add Item One", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_remark_one, "a");
        type(R.id.edt_qnt_two, "3");
        submit();
        assertEquals("Add Item two", ShadowToast.getTextOfLatestToast());
        // None of the three submits reached the server, so every toast came from a local check.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void rowsArePostedCommaJoinedAndOnlySuccessCloses() throws Exception {
        type(R.id.edt_qnt_one, "2");
        type(R.id.edt_remark_one, "a");
        type(R.id.edt_remark_two, "b");
        type(R.id.edt_qnt_three, " 5 ");
        type(R.id.edt_remark_three, "c");
        type(R.id.edt_remark_five, "e");
        submit();
        // Only rows with a name are posted, four here (rows 1, 2, 3 and 5). Decoding %2C to a
        // comma gives itemqnt 2,,5, where row 3's padded quantity is trimmed and rows 2 and 5,
        // which have no quantity, leave empty slots.
        assertEquals("id=7&itemqnt=2%2C%2C5%2C&itemname=a%2Cb%2Cc%2Ce", body("/add_remark"));
        // Waits until the first reply has been handled, shown by the dialog closing, before
        // swapping the canned reply.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        replies.put("/add_remark", "{\"success\":\"0\",\"message\":\"Try again\"}");
        submit();
        idleUntil(() -> "Try again".equals(ShadowToast.getTextOfLatestToast()));
        // A "0" reply toasts the server's message and keeps the screen open for another try.
        assertFalse(activity.isFinishing());

        replies.put("/add_remark", "{\"success\":\"1\",\"message\":\"Saved\"}");
        submit();
        idleUntil(activity::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
