/*
 * Shows the same icon-and-title rows as the drawer list under a separate name for the settings
 * list; it adds no behaviour.
 */
package com.zenvomex.davaaii.adapter;

import android.content.Context;

import com.zenvomex.davaaii.pojo.NavDrawerItem;

import java.util.ArrayList;

public class SettingAdapter extends NavDrawerListAdapter {

    public SettingAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        super(context, navDrawerItems);
    }
}
