/*
 * Binds a list of image file paths to a RecyclerView grid and tracks which paths the user checked.
 * Check state lives in mChecked, indexed like mImagesList, and not in the views, because views are
 * recycled across positions. onBindViewHolder copies a flag into the box, and the box's listener
 * copies changes back. getCheckedItems reads that array to build the selection.
 */
package com.synovio.healthmedicine.helper.customgallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.synovio.healthmedicine.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One grid item per image path: the image with a check box.
 */
public class CustomGalleryImageAdapter extends RecyclerView.Adapter<CustomGalleryImageAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<String> mImagesList;
    /**
     * One flag per path at the same index. It is sized once in the constructor, so it matches the
     * list's length as it was passed in.
     */
    private final boolean[] mChecked;

    public CustomGalleryImageAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        mImagesList = imageList;
        mChecked = new boolean[imageList.size()];
    }

    /**
     * The checked paths, in grid order.
     */
    public ArrayList<String> getCheckedItems() {
        ArrayList<String> checkedItems = new ArrayList<>();
        for (int i = 0; i < mImagesList.size(); i++) {
            if (mChecked[i]) {
                checkedItems.add(mImagesList.get(i));
            }
        }
        return checkedItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.customgallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The old listener is removed first. A recycled holder still carries the listener of its
        // previous position, and setChecked below would fire it and overwrite that position's
        // flag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(mChecked[position]);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the holder's current adapter position rather than the position this bind
                // received, because the holder may be rebound or moved later.
                mChecked[holder.getAdapterPosition()] = isChecked;
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image toggles the box. The toggle goes through the listener above,
                // so mChecked is updated the same way as a direct tap on the box.
                holder.checkBox.toggle();
            }
        });
        // Each path is a local file. centerCrop fills the ImageView's bounds and cuts off whatever
        // overflows.
        Glide.with(mContext).load(new File(mImagesList.get(position))).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mImagesList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
