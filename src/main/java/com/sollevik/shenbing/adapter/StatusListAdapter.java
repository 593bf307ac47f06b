/*
 * Shows Categorya entries as rows with an optional picture, a shortened title, a shortened
 * description and the entry id. addData appends to the shared list and clearAdapter empties it,
 * each triggering a redraw. getView reuses rows through a ViewHolder held in the row tag. A tap on
 * a picture opens PhotoViewActivity with its URL under the "photo" extra.
 */
package com.sollevik.shenbing.adapter;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class StatusListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty rather than null, so getCount returns 0 before the first addData call.
	 */
	private ArrayList<Categorya> list = new ArrayList<Categorya>();
	private DisplayImageOptions options;

	public StatusListAdapter(Context context) {
		this.mContext = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否緩存都內存中
				.cacheOnDisc(true) // 是否緩存到sd卡上
				.build();

	}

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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.reason_item, null);
			holder.reason_imag = (ImageView) convertView.findViewById(R.id.reason_item_img);
			holder.reason_title = (TextView) convertView.findViewById(R.id.reason_item_text1);
			holder.reason_desc = (TextView) convertView.findViewById(R.id.reason_item_text2);
			holder.reason_id = (TextView) convertView.findViewById(R.id.reason_item_text3);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Categorya item = getItem(position);

		// 图片加载
		String photo = item.getImg();
		// An empty URL hides the picture; both branches set visibility so a recycled row does not
		// keep the previous state.
		if (StringUtil.isEmpty(photo)) {
			holder.reason_imag.setVisibility(View.GONE);
		} else {
			holder.reason_imag.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo, holder.reason_imag, options);
			// Resolves to the inner MyOnclickListener below, not the package-level class of the
			// same name.
			holder.reason_imag.setOnClickListener(new MyOnclickListener(photo));
		}
		ImageLoader.getInstance().displayImage(item.getImg(), holder.reason_imag, options);

		String text = item.getId() + "";
		holder.reason_id.setText(text);

		String title = item.getTitle();
		// Titles of up to 22 characters are shown as is; a 23-character or longer title goes to
		// getConvert3gpString with a limit of 23 and a "..." suffix.
		if (title.length() < 23) {
			holder.reason_title.setText(title);
		} else {
			holder.reason_title.setText(StringUtil.getConvert3gpString(title, 23, "..."));
		}

		String content = item.getDescribe();
		// Empty descriptions are set to "" so recycled rows drop the previous item's text.
		if (!StringUtil.isEmpty(content)) {

			// The cutoff (60) and the helper limit (55) differ: a 59-character description shows
			// whole, while a 60-character one goes through the helper with 55.
			if (content.length() < 60) {
				holder.reason_desc.setText(content);
			} else {
				holder.reason_desc.setText(StringUtil.getConvert3gpString(content, 55, "..."));
			}
		} else {
			holder.reason_desc.setText("");
		}

		return convertView;
	}

	/**
	 * Stored in each row via setTag, so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		public ImageView reason_imag;
		public TextView reason_title;
		public TextView reason_desc;
		public TextView reason_id;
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
