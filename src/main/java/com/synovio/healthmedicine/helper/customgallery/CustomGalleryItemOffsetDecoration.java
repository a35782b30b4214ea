/*
 * Adds the same spacing around every grid cell, read once from a dimension resource.
 */
package com.synovio.healthmedicine.helper.customgallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same offset on every side of each grid item.
 */
public class CustomGalleryItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int mItemOffset;

    public CustomGalleryItemOffsetDecoration(Context context, int itemOffsetId) {
        // Resolved to whole pixels for the current screen density when the decoration is built,
        // not on each layout pass.
        mItemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adjacent items each add the offset, so the gap between two cells is twice the offset,
        // while the grid's outer edge gets it once.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
