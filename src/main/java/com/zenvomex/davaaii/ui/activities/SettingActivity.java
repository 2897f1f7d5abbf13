/*
 * Settings screen that lists four fixed entries. Each entry pairs a title from one string array
 * with an icon from a parallel typed array. Tapping a row goes by its position: about us, an
 * external web page, feedback or sign-out.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.adapter.SettingAdapter;
import com.zenvomex.davaaii.baseclass.BaseActivity;
import com.zenvomex.davaaii.pojo.NavDrawerItem;
import com.zenvomex.davaaii.pojo.UserRegister;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

	private String[] SettingTitles;
	private TypedArray SettingIcons;
	private ArrayList<NavDrawerItem> navDrawerItems;

	ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setToolBar();

		navDrawerItems = new ArrayList<NavDrawerItem>();

		SettingTitles = getResources().getStringArray(R.array.setting_items);

		// nav drawer icons from resources
		SettingIcons = getResources().obtainTypedArray(R.array.setting_icons);

		// The adapter wraps navDrawerItems itself, so the items added below still appear even
		// though the adapter is created first.
		SettingAdapter adapter = new SettingAdapter(SettingActivity.this,
				navDrawerItems);

		// Reads exactly indices 0 to 3, so both setting arrays need at least four entries; a
		// missing icon resolves to -1.
		navDrawerItems.add(new NavDrawerItem(SettingTitles[0], SettingIcons
				.getResourceId(0, -1)));
		navDrawerItems.add(new NavDrawerItem(SettingTitles[1], SettingIcons
				.getResourceId(1, -1)));
		navDrawerItems.add(new NavDrawerItem(SettingTitles[2], SettingIcons
				.getResourceId(2, -1)));

		navDrawerItems.add(new NavDrawerItem(SettingTitles[3], SettingIcons
				.getResourceId(3, -1)));
		  // Recycle the typed array
        SettingIcons.recycle();

		lv = findViewById(R.id.listSetting);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Positions follow the order the items were added above; changing that order means
				// changing these cases too.
				switch (position) {
					case 0:
						startActivity(new Intent(SettingActivity.this,
								AboutUsActivity.class));
						break;
					case 1:
						// Opens the page with ACTION_VIEW, so whichever app handles web links
						// shows it.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.medstore.example")));
						break;
					case 2:
						startActivity(new Intent(SettingActivity.this,
									FeedbackActivity.class));
						break;
					case 3:
						// Sign-out is left to UserRegister.signOut; this screen does not finish
						// itself afterwards.
						UserRegister.signOut(SettingActivity.this);
						break;
					default:
						break;
				}

			}
		});
	}

	private void setToolBar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			setTitle(getString(R.string.setting));
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
}
