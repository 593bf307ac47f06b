/*
 * Feeds ImgInfo entries to an Android list view, reusing each row's views through an
 * ImgTextWrapper kept as the row's tag. Each row holds a hidden text with the entry id and an
 * image loaded by ImageLoader. Tapping the image hands the id and image URL to MyOnclickListener.
 * getCount and getView read list directly, so it must be set before the adapter is attached.
 */
package com.sollevik.shenbing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.bean.ImgInfo;
import com.sollevik.shenbing.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Main1Adapter extends BaseAdapter {

	private DisplayImageOptions options;

	List<ImgInfo> list;
	private Context context;

	public Main1Adapter(Context context, List<ImgInfo> list) {
		this.context = context;
		this.list = list;

	}

	public Main1Adapter(Context context) {
		this.context = context;
		// Images are kept in both the memory and disc caches, so scrolling back to a row does not
		// fetch its URL again; options stays null when the list-taking constructor is used.
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否緩存都內存中
				.cacheOnDisc(true) // 是否緩存到sd卡上
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImgTextWrapper wrapper = null;
		if (convertView == null) {

			wrapper = new ImgTextWrapper();

			convertView = LayoutInflater.from(context).inflate(R.layout.main_item, null);

			wrapper.imageView = (ImageView) convertView.findViewById(R.id.main_gv_img);
			wrapper.textView = (TextView) convertView.findViewById(R.id.main_gv_text);

			convertView.setTag(wrapper);

		} else {
			wrapper = (ImgTextWrapper) convertView.getTag();
		}
		ImgInfo par = list.get(position);
		// The text view is never shown; it only carries the id so the click listener can read it
		// back as a string.
		wrapper.textView.setVisibility(View.GONE);
		
		wrapper.textView.setText(par.getId() + "");

		// With no URL the image is hidden and no new listener is attached, so a recycled row keeps
		// its old listener on a hidden view.
		if (StringUtil.isEmpty(par.getImgurl()) ) {
			wrapper.imageView.setVisibility(View.GONE);
		} else {
			wrapper.imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(par.getImgurl(), wrapper.imageView, options);
			// The listener reads the login info when it is built, so each bind captures the
			// current user; its first argument is the id string read back from the text view.
			wrapper.imageView.setOnClickListener(new MyOnclickListener(wrapper.textView.getText().toString(), context,
					par.getId() + "", par.getImgurl()));

		}

		return convertView;
	}

}
