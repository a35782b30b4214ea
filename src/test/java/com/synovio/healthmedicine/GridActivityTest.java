/*
 * Runs GridActivity against the test server: the banner slider, ordering medicine or a lab test by
 * photo with a remark, the customer care dial link, FCM token posting and saving a bitmap to
 * MediaStore. Each test logs in as user 7 and opens the screen with image_upload already replying
 * success, so submit() can wait for the "Order placed" toast. order() follows the user's steps:
 * tap an order button, pick a menu entry (0 opens the gallery, 1 the camera), then return the
 * started intent so a result can be fed back.
 */
package com.synovio.healthmedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;

public class GridActivityTest extends ServerTest {
    ActivityController<GridActivity> controller;
    GridActivity grid;

    @Before
    public void open() {
        login("7");
        replies.put("/image_upload", "{\"success\":\"1\",\"message\":\"Order placed\"}");
        // The controller is kept so a test can recreate the activity later.
        controller = Robolectric.buildActivity(GridActivity.class).setup();
        grid = controller.get();
    }

    @Test
    public void bannersFillSliderFromServerBase() throws Exception {
        // The reply must exist before the activity is built, because the banner request is made on
        // start. The activity from open() was built before this reply was set.
        replies.put("/banner", "{\"success\":\"1\",\"data\":[{\"banerImg\":\"b/1.png\"},{\"banerImg\":\"b/2.png\"}]}");
        grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        // The banner request carries only the user id.
        assertEquals("id=7", body("/banner"));
        // Each banerImg path must have been requested relative to the server base.
        body("/b/1.png");
        body("/b/2.png");
        SliderView slider = grid.findViewById(R.id.imageSlider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(2, slider.getChildCount());
    }

    @Test
    public void emptyBannerListHidesSlider() throws Exception {
        replies.put("/banner", "{\"success\":\"1\",\"data\":[]}");
        grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        SliderView slider = grid.findViewById(R.id.imageSlider);
        // An empty data list hides the slider. The check repeats until the reply has been handled.
        idleUntil(() -> slider.getVisibility() == View.GONE);
    }

    /** Picks a menu item of the order button's menu, as the user does after the click. */
    private Intent order(int button, int menuIndex) {
        grid.findViewById(button).performClick();
        // The button opens an AlertDialog list, and the index chooses the image source.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(menuIndex);
        // Started for a result, so the test can later deliver RESULT_OK for this same intent.
        return shadowOf(grid).getNextStartedActivityForResult().intent;
    }

    private String submit(String remark) throws Exception {
        // The remark dialog is the latest dialog shown once the image result arrives.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_remark)).setText(remark);
        dialog.findViewById(R.id.btn_submit).performClick();
        String upload = body("/image_upload");
        // The toast text comes from the canned image_upload reply set in open().
        idleUntil(() -> "Order placed".equals(ShadowToast.getTextOfLatestToast()));
        return upload;
    }

    private static void assertPart(String upload, String name, String value) {
        // Matches one multipart part: its name line, any further header lines, a blank line, then
        // exactly the value, all with CRLF line ends. (?s) lets .* span lines.
        assertTrue(upload, upload.matches("(?s).*name=\"" + name + "\"\r\n([^\r\n]+\r\n)*\r\n" + value + "\r\n.*"));
    }

    @Test
    public void orderMedicineFromGalleryUploadsPhotoAndRemark() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "photo");
        Uri photo = grid.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Writes the bytes that the upload must contain later.
        try (OutputStream out = grid.getContentResolver().openOutputStream(photo)) {
            out.write("gallery-jpeg".getBytes());
        }
        Intent pick = order(R.id.btn_odermedicine, 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A documents-provider Uri whose id has the form image:ID, with the colon encoded as %3A
        // and ID being the inserted row's id.
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + photo.getLastPathSegment());
        // An empty stream is registered for this Uri, yet the upload must still carry the row's
        // own bytes, written above.
        shadowOf(grid.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(new byte[0]));
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));

        // Spaces around the remark check that it is trimmed before upload.
        String upload = submit("  fever  ");
        assertPart(upload, "id", "7");
        // Gallery medicine orders are sent as category 1, and lab tests below as category 2.
        assertPart(upload, "category", "1");
        assertPart(upload, "remark", "fever");
        // The file part is named image[], and its filename is the row id plus .jpg.
        assertTrue(upload.contains("name=\"image[]\"; filename=\"" + photo.getLastPathSegment() + ".jpg\""));
        assertTrue(upload.contains("gallery-jpeg"));
    }

    @Test
    public void galleryImageWithoutFileIsRefusedOnSubmit() throws Exception {
        ContentValues values = new ContentValues();
        // First a row whose path is explicitly null, then a Uri with no row at all. Both must be
        // refused before any request.
        values.putNull(MediaStore.Images.Media.DATA);
        Uri noData = grid.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Uri noRow = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999");
        for (Uri photo : new Uri[]{noData, noRow}) {
            Intent pick = order(R.id.btn_odermedicine, 0);
            shadowOf(grid.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[0]));
            shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
            assertEquals("Image not found", ShadowToast.getTextOfLatestToast());
        }
        // Neither attempt reached the server.
        assertTrue(bodies("/image_upload").isEmpty());
    }

    /** The camera may outlive this screen: the result then reaches a recreated GridActivity. */
    @Test
    public void orderLabTestFromCameraUploadsPhotoAndRemark() throws Exception {
        Intent capture = order(R.id.btn_oderlabtest, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names its output Uri in EXTRA_OUTPUT, and the test writes there what
        // a camera would.
        try (OutputStream out = grid.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write("camera-jpeg".getBytes());
        }
        // Recreated after the picture is written, so the new instance must still know the output
        // Uri.
        grid = controller.recreate().get();
        // A camera result carries no data Intent, so the image can only come from the output Uri.
        shadowOf(grid).receiveResult(capture, Activity.RESULT_OK, null);

        String upload = submit(" blood test ");
        assertPart(upload, "category", "2");
        assertPart(upload, "remark", "blood test");
        assertTrue(upload.contains("camera-jpeg"));
    }

    @Test
    public void customerCareDialsTheShownNumber() {
        TextView care = grid.findViewById(R.id.custcare_txt);
        // The number shown on screen must be the one the dial Intent uses below.
        assertEquals("5550100123", care.getText().toString());
        care.performClick();
        Intent dial = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100123", dial.getDataString());
    }

    @Test
    public void fcmTokenIsPostedWithUserId() throws Exception {
        // The same token the activity gets from FirebaseInstanceId.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Posted asynchronously, so the test waits for a body with this user id and token.
        idleUntil(() -> bodies("/token").contains("userid=7&fcm=" + token));
    }

    @Test
    public void getImageUriSavesBitmapToMediaStore() throws Exception {
        Uri uri = grid.getImageUri(grid, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Everything before the last slash equals the images collection Uri, so the result is a
        // single row in that collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), uri.toString().substring(0, uri.toString().lastIndexOf('/')));
        // The saved row has content: at least one byte can be read back.
        assertTrue(grid.getContentResolver().openInputStream(uri).read() != -1);
    }
}
