/*
 * Side-menu list: a header with the signed-in user's name and phone number, above three entries
 * built from the first three nav_drawer_items strings. Clicking an entry swaps
 * UploadPrescriptionFragment or MyOrderFragment into R.id.container, or starts SettingActivity. It
 * then asks a MainActivity host to toggle the menu.
 */
package com.zenvomex.davaaii.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.adapter.NavDrawerListAdapter;
import com.zenvomex.davaaii.baseclass.BaseActivity;
import com.zenvomex.davaaii.pojo.NavDrawerItem;
import com.zenvomex.davaaii.ui.activities.MainActivity;
import com.zenvomex.davaaii.ui.activities.SettingActivity;

import java.util.ArrayList;

public class FragmentsList extends Fragment {

	private String[] navMenuTitles;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private ListView lv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.slidingmenulist,
				container, false);

		navDrawerItems = new ArrayList<NavDrawerItem>();
		// nav drawer titles from resources
		navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);

		// Reads indices 0 to 2, so the nav_drawer_items array must have at least three entries.
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], R.drawable.ic_upload_to_cloud_100));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], R.drawable.ic_purchase_order_100));
		navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], R.drawable.ic_setting4));

		final NavDrawerListAdapter adapter = new NavDrawerListAdapter(getActivity(),
				navDrawerItems);

		lv = rootView.findViewById(R.id.listNav);

		final View headerView = getActivity().getLayoutInflater().inflate(R.layout.nav_header, null);
		final TextView tvUserName = headerView.findViewById(R.id.textView);
		final TextView tvPhoneNo = headerView.findViewById(R.id.textView2);

		final Activity activity = getActivity();
		// User details are filled in only when the host is a BaseActivity; otherwise the header
		// keeps its layout text.
		if (activity instanceof BaseActivity) {
			tvUserName.setText(((BaseActivity) activity).user.getName());
			tvPhoneNo.setText(((BaseActivity) activity).user.getPhonenumber());
		}

		// The header is added before setAdapter, which older ListView versions require. It takes
		// position 0, which shifts the entries to 1, 2 and 3 in the switch below.
		lv.addHeaderView(headerView);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Position 0 is the header and falls to default, which does nothing here but still
				// toggles the menu below.
				switch (position) {
					case 1:
						Fragment newFragment = new UploadPrescriptionFragment();
						// replace swaps out whatever fragment is in the container, tagged with the
						// class simple name so it can be looked up by tag.
						getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.container, newFragment, UploadPrescriptionFragment.class.getSimpleName())
								.commit();
						break;

					case 2:
						Fragment fragment = new MyOrderFragment();
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.container, fragment, MyOrderFragment.class.getSimpleName())
								.commit();
						break;

					case 3:
						Intent intent = new Intent(getActivity(), SettingActivity.class);
						startActivity(intent);
						break;

					default:
						break;
				}

				// Toggle the menu
				if (getActivity() instanceof MainActivity) {
					// Runs after every click, including the header, so the menu is toggled
					// whatever was chosen.
					MainActivity activity = (MainActivity) getActivity();
					activity.toggleMenu();
				}
			}
		});

		return rootView;
	}
}
