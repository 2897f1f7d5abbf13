/*
 * Pages through prescription images, given as file paths, in a ViewPager with one ImageView per
 * page. instantiateItem decodes a downscaled bitmap through BitmapUtil each time a page is
 * created. It returns the ImageView itself as the page key, which isViewFromObject compares by
 * identity and destroyItem removes. Bitmaps are not kept, so a page that scrolls back into range
 * is decoded again.
 */
package com.zenvomex.davaaii.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvomex.davaaii.utils.BitmapUtil;

import java.util.ArrayList;

public class DetailPresImageAdpter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> mImagePaths;

    public DetailPresImageAdpter(Context context, ArrayList<String> imagePaths) {
        mContext = context;
        mImagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return mImagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works only because instantiateItem returns the view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(BitmapUtil.getScaledBitmap(mImagePaths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
