/*
 * List adapter for news-style rows built from Categorya items, which callers append with addData
 * or remove with clearAdapter. getView reuses rows through a ViewHolder and fills in the image,
 * id, date, title and description, passing long text through StringUtil.getConvert3gpString.
 * Tapping a row's picture opens PhotoViewActivity with that picture's URL. Because rows are
 * recycled, every visibility and text is set on each bind rather than only when the row is
 * inflated.
 */
package com.sollevik.shenbing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.activity.PhotoViewActivity;
import com.sollevik.shenbing.bean.Categorya;
import com.sollevik.shenbing.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DynamicAdapter extends BaseAdapter {
	private ArrayList<Categorya> list = new ArrayList<Categorya>();
	private Context mContext;
	/**
	 * Shared by all rows, so loaded pictures are cached in memory and on disk.
	 */
	private DisplayImageOptions options;

	public DynamicAdapter(Context context) {
		this.mContext = context;
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}

	/**
	 * Appends rather than replaces; call clearAdapter first to show a fresh set.
	 */
	public void addData(ArrayList<Categorya> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}
	
	public void clearAdapter() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categorya getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_home_dynamic_item, null);
			holder.reason_imag = (ImageView) convertView
					.findViewById(R.id.reason_item_img);
			holder.reason_title = (TextView) convertView
					.findViewById(R.id.reason_item_text1);
			holder.reason_desc = (TextView) convertView
					.findViewById(R.id.reason_item_text2);
			holder.reason_item_date = (TextView) convertView
					.findViewById(R.id.reason_item_date);
			holder.reason_id = (TextView) convertView
					.findViewById(R.id.reason_item_text3);
			holder.praise_item_date=(TextView) convertView
					.findViewById(R.id.praise_item_date);
			holder.comment_item_date=(TextView) convertView
					.findViewById(R.id.comment_item_date);
			holder.reason_item_iv=(ImageView) convertView
					.findViewById(R.id.reason_item_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Categorya newslists = getItem(position);
		String photo=newslists.getImg();
		// Reset on every bind because a recycled row may have hidden it for an earlier item.
		holder.reason_item_iv.setVisibility(View.VISIBLE);
		if(StringUtil.isEmpty(photo)){
			holder.reason_imag.setVisibility(View.GONE);
			// The extra image is hidden only for picture-less rows from the fourth on (position 3
			// and up); the first three keep it even without a picture.
			if(position>2){
				holder.reason_item_iv.setVisibility(View.GONE);
			}
		}else{
			holder.reason_imag.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo, holder.reason_imag, options);
			// Each bind attaches a new listener holding this row's own photo URL, replacing the
			// one a recycled row carried.
			holder.reason_imag.setOnClickListener(new MyOnclickListener(photo));
		}
		// Both counts are fresh random values from 0 to 99 on every bind. For example,
		// Math.random() returning 0.456 gives 45, so a row shows different numbers each time it
		// scrolls back into view.
		holder.praise_item_date.setText(String.valueOf((int) (Math.random()*100)));
		holder.comment_item_date.setText(String.valueOf((int) (Math.random()*100)));
		String id=String.valueOf(newslists.getId());
		holder.reason_id.setText(id);
		holder.reason_item_date.setText(newslists.getTime());
		String title=newslists.getTitle();
		// Titles under 25 characters are shown whole; longer ones go through getConvert3gpString
		// with 28 and "...".
		if(title.length()<25){
			holder.reason_title.setText(title);
		}else{
		holder.reason_title.setText(StringUtil.getConvert3gpString(title, 28, "..."));
		}
		String content=newslists.getDescribe();
		// Descriptions follow the same pattern, with 50 as both threshold and argument. One that
		// StringUtil.isEmpty reports as empty clears the text, so a recycled row shows no old
		// description.
		if(!StringUtil.isEmpty(content)){
			if(content.length()<50){
			holder.reason_desc.setText(content);
			}else{
				holder.reason_desc.setText(StringUtil.getConvert3gpString(content, 50, "..."));
			}
		}else{
			holder.reason_desc.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView reason_title;
		public TextView reason_desc;
		public ImageView reason_imag;
		public TextView reason_id;
		public TextView reason_item_date;
		public TextView praise_item_date;
		public TextView comment_item_date;
		public ImageView reason_item_iv;
	}
	class MyOnclickListener implements View.OnClickListener {
		private String photo;

		public MyOnclickListener(String photo) {
			this.photo = photo;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, PhotoViewActivity.class);
			intent.putExtra("photo", photo);
			mContext.startActivity(intent);

		}

	}
}
