/*
 * Home screen with seven tiles. TILES and SCREENS are parallel arrays, so the tile at index i
 * opens the screen at index i, and each started screen gets the tile's own text as the "KEY"
 * extra.
 */
package com.sollevik.shenbing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sollevik.shenbing.R;

/**
 * 首页：每个入口把自己的文字作为 KEY 传给对应页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The order must match SCREENS entry for entry; a new tile needs its screen at the same index.
	 */
	private static final int[] TILES = { R.id.activity_home_orange_tv, R.id.activity_home_lightgreen_tv,
			R.id.activity_home_darkgreen_tv, R.id.activity_home_darkblue_tv, R.id.activity_home_pink_tv,
			R.id.activity_home_yellowgreen_tv, R.id.activity_home_yellow_tv };
	private static final Class<?>[] SCREENS = { ProfessorActivity.class, ReasonActivity.class,
			ReasonActivity1.class, Organization.class, WebViewActivity.class, MycollectActivity.class,
			LoginActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_home1);
		for (int id : TILES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TILES.length; i++) {
			if (TILES[i] == v.getId()) {
				Intent intent = new Intent(this, SCREENS[i]);
				// The cast requires every tile view to be a TextView.
				intent.putExtra("KEY", ((TextView) v).getText().toString());
				startActivity(intent);
			}
		}
	}
}
