/*
 * Turns content Uris of images into file-system paths by querying MediaStore's DATA column, and
 * returns null when nothing matches. All three public methods end in queryPath. The API 19 variant
 * first takes the row id out of a document Uri, while the other two query the given Uri directly.
 */
package com.synovio.healthmedicine.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File paths of image Uris, read from MediaStore's DATA column.
 */
public class RealPathUtils {

    /**
     * A document Uri ("image:ID") is looked up in MediaStore by its id. Any other Uri throws
     * IllegalArgumentException.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        // For a document id such as image:42, the part after the colon, 42, becomes the _ID value
        // in the selection below.
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        return queryPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media._ID + "=?", new String[]{id});
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        return queryPath(context, contentUri, null, null);
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {
        return queryPath(context, contentUri, null, null);
    }

    private static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        String[] column = {MediaStore.Images.Media.DATA};
        // A null cursor or one with no rows leaves path null, and null is what the caller gets
        // back.
        Cursor cursor = context.getContentResolver().query(uri, column, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws if the cursor lacks the
                // DATA column, and a row whose DATA is null also yields null.
                path = cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
            // Closed whether or not the cursor had a row.
            cursor.close();
        }
        return path;
    }
}
