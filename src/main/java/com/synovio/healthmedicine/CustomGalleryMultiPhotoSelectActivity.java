/*
 * Shows the device's gallery images in a four-column grid where the user ticks pictures, and
 * returns the ticked items to the caller as an activity result. onCreate tries to load images at
 * once. When reading storage isn't yet granted on Android 6 and above, it asks for the permission
 * and stops, and onRequestPermissionsResult loads the images once the grant arrives. Loading
 * queries the media store for file paths, newest first, and only then builds the adapter, so the
 * button handler has to cope with an adapter that doesn't exist yet.
 */
package com.synovio.healthmedicine;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.synovio.healthmedicine.data.Common;
import com.synovio.healthmedicine.helper.customgallery.CustomGalleryImageAdapter;
import com.synovio.healthmedicine.helper.customgallery.CustomGalleryItemOffsetDecoration;

import java.util.ArrayList;

public class CustomGalleryMultiPhotoSelectActivity extends AppCompatActivity{

    Button selectPhoto;
    private CustomGalleryImageAdapter customGalleryImageAdapter;
    /**
     * Request code shared by both permission prompts so that onRequestPermissionsResult can
     * recognise their answers.
     */
    private static final int REQUEST_FOR_STORAGE_PERMISSION = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customgallery_multi_photo_select);

        selectPhoto = findViewById(R.id.selectPhoto);
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnChoosePhotosClick(v);
            }
        });

        populateImagesFromGallery();

    }

    /**
     * Puts the checked items, or null when no images were loaded, under the "selectedItems" extra,
     * and finishes with RESULT_OK even when the list is empty or null.
     */
    public void btnChoosePhotosClick(View v) {
        // The adapter is made only once storage may be read; until then nothing is selected.
        ArrayList selectedItems = customGalleryImageAdapter == null ? null : customGalleryImageAdapter.getCheckedItems();

        if (selectedItems != null && selectedItems.size() > 0) {
            Common.DisplayLog(CustomGalleryMultiPhotoSelectActivity.class.getSimpleName(), "Selected Items: " + selectedItems.toString());
        }

        Intent output = new Intent();
        output.putExtra("selectedItems", selectedItems);
        setResult(RESULT_OK, output);
        finish();
    }

    private void populateImagesFromGallery() {
        // Returns early while the permission is pending; the grant callback calls this method
        // again.
        if (!mayRequestGalleryImages()) {
            return;
        }

        ArrayList<String> imageList =  loadPhotosFromNativeGallery();

        initializeRecyclerView(imageList);
    }

    /**
     * Returns true when images can be read now: below API 23 permissions are granted at install,
     * and from API 23 on the runtime check decides. When it returns false, it has already started
     * either the rationale snackbar or the system prompt.
     */
    private boolean mayRequestGalleryImages() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
            showPermissionRationaleSnackBar();
        } else {
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, REQUEST_FOR_STORAGE_PERMISSION);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_FOR_STORAGE_PERMISSION) {
            // An empty result array means the request was interrupted, so nothing is done.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    populateImagesFromGallery();
                } else {
                    // After a denial, the rationale is offered again if the system still allows
                    // asking; otherwise only a toast points the user to the settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
                        showPermissionRationaleSnackBar();
                    } else {
                        Toast.makeText(this, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns one file path per image from the DATA column, ordered by DATE_TAKEN descending so
     * the newest photos come first.
     */
    private ArrayList<String> loadPhotosFromNativeGallery() {
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN;
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy + " DESC");
        ArrayList<String> imageUrls = new ArrayList<>();

        // Visits rows by position, so list index i matches cursor row i, which the log line relies
        // on when it reads imageUrls.get(i).
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imageUrls.add(cursor.getString(dataColumnIndex));

            Common.DisplayLog("", "=====> Array path => " + imageUrls.get(i));
        }

        return imageUrls;
    }

    private void initializeRecyclerView(ArrayList<String> imageList) {
        customGalleryImageAdapter = new CustomGalleryImageAdapter(this, imageList);
        // Lays out four cells per row; the decoration below is built from the item_offset
        // dimension.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        RecyclerView photoRecyclerView = findViewById(R.id.recycler_view);
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.setItemAnimator(new DefaultItemAnimator());

        CustomGalleryItemOffsetDecoration itemDecoration =
                new CustomGalleryItemOffsetDecoration(this, R.dimen.item_offset);

        photoRecyclerView.addItemDecoration(itemDecoration);
        photoRecyclerView.setAdapter(customGalleryImageAdapter);
    }

    private void showPermissionRationaleSnackBar() {
        // Stays on screen until the user acts. Tapping OK asks for the permission again with the
        // same request code, so the answer goes through onRequestPermissionsResult.
        Snackbar.make(findViewById(R.id.selectPhoto), "\"Storage permission is needed for " +
                "fetching images from Gallery.\"", Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Request the permission
                        ActivityCompat.requestPermissions(CustomGalleryMultiPhotoSelectActivity.this,
                                new String[]{READ_EXTERNAL_STORAGE}, REQUEST_FOR_STORAGE_PERMISSION);
                    }
                }).show();
    }
}
