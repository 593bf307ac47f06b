/*
 * Full-size image viewer: it hides the action bar and passes the address from the "photo" extra to
 * the shared ImageLoader, which MyApplication initialises at startup.
 */
package com.sollevik.shenbing.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.sollevik.shenbing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图：显示 "photo" 的图片
 */
public class PhotoViewActivity extends BaseActivity {
	ImageView iv_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_photo);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("photo"), iv_photo);
	}
}
