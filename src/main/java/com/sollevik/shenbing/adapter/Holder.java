/*
 * Plain package-private container of one row's text and image view references, with public fields
 * and no behavior.
 */
package com.sollevik.shenbing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 控件
 */
class Holder {
	public TextView professor_name;
	public TextView professor_postion;
	public TextView professor_content;
	public ImageView professor_link;
	public TextView professor_id;
	public ImageView professor_img;
	public ImageView professor_link1;
	public TextView professor_name11;
	public TextView professor_yiyuan;



}
