/*
 * An empty subclass of BaseActivity that adds nothing to its behaviour.
 */
package com.zenvomex.davaaii.baseclass;

public class TrackingActivity extends BaseActivity {
}
