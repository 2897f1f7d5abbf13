/*
 * A plain support Fragment subclass with no members of its own.
 */
package com.zenvomex.davaaii.baseclass;

import android.support.v4.app.Fragment;

public class TrackingFragment extends Fragment {
}
