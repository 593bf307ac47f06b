/*
 * Shows a user's collected items as list rows with an optional picture, a shortened title, a
 * shortened description and the item id. Callers fill the list with addData and empty it with
 * clearAdapter; both notify the list view so it redraws from the shared list. getView reuses row
 * views through a ViewHolder stored as the row tag. A tap on a picture starts PhotoViewActivity
 * with the picture URL under the "photo" extra.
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
import com.sollevik.shenbing.bean.MyCollect;
import com.sollevik.shenbing.common.BitmapManager;
import com.sollevik.shenbing.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyCollectAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty rather than null, so getCount returns 0 before any addData call.
	 */
	private ArrayList<MyCollect> list = new ArrayList<MyCollect>();
	private BitmapManager bmpManager;
	private DisplayImageOptions options;

	public MyCollectAdapter(Context context) {
		this.mContext = context;

		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否緩存都內存中
				.cacheOnDisc(true) // 是否緩存到sd卡上
				.build();

	}

	/**
	 * Appends to whatever is already shown; call clearAdapter first to replace the contents.
	 */
	public void addData(ArrayList<MyCollect> article) {
		list.addAll(article);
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
	public MyCollect getItem(int position) {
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
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.activity_mycollect_item, null);

			holder.reason_imag = (ImageView) convertView.findViewById(R.id.reason_item_img);
			holder.reason_title = (TextView) convertView.findViewById(R.id.reason_item_text1);
			holder.reason_desc = (TextView) convertView.findViewById(R.id.reason_item_text2);
			holder.reason_id = (TextView) convertView.findViewById(R.id.reason_item_text3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyCollect article = getItem(position);
		
		// 图片加载
		String photo = article.getImg();
		// An empty URL hides the picture so the row collapses; visibility is set in both branches
		// so a recycled row never keeps the previous state.
		if (StringUtil.isEmpty(photo)) {
			
			holder.reason_imag.setVisibility(View.GONE);
			
		} else {
			holder.reason_imag.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo, holder.reason_imag, options);
			// This resolves to the inner MyOnclickListener below, which shadows the package-level
			// class of the same name inside this adapter.
			holder.reason_imag.setOnClickListener(new MyOnclickListener(photo));
		}

		String id = article.getId() + "";

		holder.reason_id.setText(id);

		String text = article.getTitle();
		// Titles under 11 characters are shown as is; an 11-character or longer title goes through
		// StringUtil.getConvert3gpString with a limit of 18 and a "..." suffix.
		if (text.length() < 11) {
			holder.reason_title.setText(text);
		} else {
			holder.reason_title.setText(StringUtil.getConvert3gpString(text, 18, "..."));
		}

		String desc = article.getContent();
		// Every branch sets the description, including "" for an empty one, so a recycled row
		// never shows the previous item's text.
		if (!StringUtil.isEmpty(desc)) {

			// For example, a 79-character description is shown whole, while one of 80 or more
			// characters is passed to the helper with a limit of 160.
			if (desc.length() < 80) {
				holder.reason_desc.setText(desc);
			} else {
				holder.reason_desc.setText(StringUtil.getConvert3gpString(desc, 160, "..."));
			}
		} else {
			holder.reason_desc.setText("");
		}

		return convertView;
	}

	static class ViewHolder {
		public ImageView reason_imag;
		public TextView reason_title;
		public TextView reason_desc;
		public TextView reason_id;
		public TextView reason_item_date;
	}

	class MyOnclickListener implements View.OnClickListener {

		private String photo;

		// 点击监听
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
