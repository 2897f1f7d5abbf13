/*
 * Shows the images picked for a prescription, followed by an add tile while fewer than mMaxCount
 * are chosen. Bitmaps are decoded lazily: the first bind decodes a downscaled copy and stores it
 * on the ImageData, and later binds reuse it. Only the add tile is clickable; it forwards to
 * mAddImageListener.
 */
package com.zenvomex.davaaii.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.pojo.ImageData;
import com.zenvomex.davaaii.utils.BitmapUtil;

import java.util.ArrayList;

public class PrisImageAdapter extends RecyclerView.Adapter<PrisImageAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ImageData> mImageDatas;
    /**
     * Once the list reaches this many images, getItemCount drops the add tile.
     */
    private int mMaxCount;
    private View.OnClickListener mAddImageListener;

    public PrisImageAdapter(Context context, ArrayList<ImageData> imageDatas, int maxCount, View.OnClickListener addImageListener) {
        mContext = context;
        mImageDatas = imageDatas;
        mMaxCount = maxCount;
        mAddImageListener = addImageListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position equal to the list size exists only when getItemCount added the extra slot, so
        // this is the add tile.
        if (position == mImageDatas.size()) {
            holder.mImageView.setImageResource(R.drawable.ic_add);
            holder.mImageView.setOnClickListener(mAddImageListener);
        } else {
            ImageData imageData = mImageDatas.get(position);
            if (imageData.getBitmap() == null) {
                // The bitmap is stored on the ImageData, so each image is decoded once rather than
                // on every scroll.
                imageData.setBitmap(BitmapUtil.getScaledBitmap(imageData.getImagePath()));
            }
            holder.mImageView.setImageBitmap(imageData.getBitmap());
            // The listener is cleared because this holder may earlier have shown the add tile.
            holder.mImageView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // With mMaxCount 3: zero images give 1 item (only the add tile), two give 3, and three
        // give 3 with no add tile.
        return mImageDatas.size() < mMaxCount ? mImageDatas.size() + 1 : mImageDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;

        ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageView);
        }
    }
}
