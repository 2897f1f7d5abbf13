/*
 * Shows a swipeable gallery of image strings handed in by the caller under IMAGELIST, with a
 * "current of total" page indicator. onCreate reads the list from the intent. When the list has
 * entries, a DetailPresImageAdpter feeds the ViewPager and a page listener rewrites the indicator
 * on every page change. Otherwise the indicator is hidden and the pager gets no adapter.
 */
package com.zenvomex.davaaii.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.adapter.DetailPresImageAdpter;
import com.zenvomex.davaaii.baseclass.BaseActivity;

import java.util.ArrayList;

public class DavaaiiDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for the ArrayList of image strings this screen displays.
     */
    public static String IMAGELIST = "IMAGELIST";
    private ViewPager viewPager;
    private TextView tvPageIndicator;
    private DetailPresImageAdpter imageSlideAdapter;

    /**
     * Replaced by the intent's list in onCreate; getStringArrayListExtra returns null when the
     * extra is missing, which the check below guards.
     */
    ArrayList<String> arrayListGalleryImages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_davaaii_details);
        setToolBar();
        viewPager = findViewById(R.id.pager);
        tvPageIndicator = findViewById(R.id.tvPageIndicator);
        arrayListGalleryImages = getIntent().getStringArrayListExtra(IMAGELIST);

        if (arrayListGalleryImages != null && arrayListGalleryImages.size() > 0) {
            imageSlideAdapter = new DetailPresImageAdpter(
                    this, arrayListGalleryImages);
            viewPager.setAdapter(imageSlideAdapter);
            // The indicator starts at 1 because a new ViewPager shows its first item; the HTML
            // colours the page number apart from the "of N" text.
            String html = "<font color=#9E7AC2>1</font> <font color=#99FFFFFF> of "+arrayListGalleryImages.size()+"</font>";
            tvPageIndicator.setText(Html.fromHtml(html));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    String html = "<font color=#9E7AC2>" + (i + 1) + "</font> <font color=#99FFFFFF> of "
                            + arrayListGalleryImages.size() + "</font>";
                    tvPageIndicator.setText(Html.fromHtml(html));

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            tvPageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.details));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
