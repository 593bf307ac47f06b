/*
 * Activity that shows the doctor detail header layout; its lookup and setup steps are empty, so it
 * adds no behavior.
 */
package com.sollevik.shenbing.activity;

import android.os.Bundle;

import com.sollevik.shenbing.R;

public class TestActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthygood_doctor_detail2_head);
		initfindbyid();
		init();
	}

	private void initfindbyid() {

	}

	private void init() {

	}
}
