/*
 * Stand-in for the multi image selector library's MultiImageSelectorActivity, which no registry
 * here serves. It lists the image files in the device's Pictures folder, lets the user tick up to
 * "max_select_count" of them ("default_list" ticked at the start) and returns their paths as
 * "select_result" with RESULT_OK. The camera ("show_camera") is a device: it is left out.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MultiImageSelectorActivity extends Activity {

    private final ArrayList<String> mImages = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the count extra is read; the library's "select_count_mode" single mode is ignored,
        // so several images can always be ticked.
        final int maxCount = getIntent().getIntExtra("max_select_count", 9);
        // Only image files directly in the Pictures folder, matched by extension; the library
        // queries the MediaStore for images in every folder.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                    mImages.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(mImages);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mImages));
        ArrayList<String> defaultList = getIntent().getStringArrayListExtra("default_list");
        if (defaultList != null) {
            for (String path : defaultList) {
                if (mImages.contains(path)) {
                    mListView.setItemChecked(mImages.indexOf(path), true);
                }
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.getCheckedItemCount() > maxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "Select up to " + maxCount + " images", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < mImages.size(); i++) {
                    if (mListView.isItemChecked(i)) {
                        result.add(mImages.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);
    }
}
