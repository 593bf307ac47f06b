/*
 * Shared Activity parent of the app's screens; it adds no behaviour of its own.
 */
package com.sollevik.shenbing.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
