/*
 * Checks the multi-photo picker screen. With storage permission it lists MediaStore images newest
 * first in a four-column grid and returns the checked paths; without permission it points the user
 * to settings. photo() inserts a MediaStore row holding only a file path and a taken time.
 */
package com.synovio.healthmedicine;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CustomGalleryMultiPhotoSelectActivityTest extends ServerTest {

    private static void photo(String path, long taken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void listsNewestFirstAndReturnsCheckedPaths() {
        // Granted before the activity is built, so the screen can read images on start instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // Inserted out of order, so the grid's order has to come from DATE_TAKEN: new (3), mid
        // (2), old (1).
        photo("/sdcard/old.jpg", 1);
        photo("/sdcard/new.jpg", 3);
        photo("/sdcard/mid.jpg", 2);
        CustomGalleryMultiPhotoSelectActivity activity = Robolectric.buildActivity(CustomGalleryMultiPhotoSelectActivity.class).setup().get();
        // Runs pending main-thread work so the grid is filled and its view holders exist before
        // they are looked up.
        shadowOf(getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        int offset = activity.getResources().getDimensionPixelSize(R.dimen.item_offset);
        // The first cell's left decoration equals the item_offset dimension, which shows the
        // offset decoration is attached.
        assertEquals(offset, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0)));
        // Position 0 is new.jpg, checked by tapping its image. Position 2 is old.jpg, checked
        // through its box.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkBox).performClick();

        activity.findViewById(R.id.selectPhoto).performClick();
        // The selectedItems extra lists the checked paths in grid order.
        assertEquals(Arrays.asList("/sdcard/new.jpg", "/sdcard/old.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("selectedItems"));
    }

    @Test
    public void refusedPermissionPointsToSettings() {
        CustomGalleryMultiPhotoSelectActivity activity = Robolectric.buildActivity(CustomGalleryMultiPhotoSelectActivity.class).setup().get();
        // Without a grant, the screen asks for read access as soon as it starts.
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Simulates the user refusing the request.
        activity.onRequestPermissionsResult(123, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Go to settings and enable permission", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.selectPhoto).performClick();
        // With no permission, the select button just closes the screen.
        assertTrue(activity.isFinishing());
    }
}
