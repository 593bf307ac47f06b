/*
 * Adapter for an image carousel. It reports a practically endless item count and maps each
 * position onto its list by remainder, so a gallery can scroll round the same banners again and
 * again. Each row shows the banner image through the shared ImageLoader and keeps its link in a
 * text view. Tapping the image opens WebViewActivity with that link.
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
import com.sollevik.shenbing.activity.WebViewActivity;
import com.sollevik.shenbing.bean.Shuffling;
import com.sollevik.shenbing.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/***
 * 图片轮播
 * 
 */
public class ActivitiesImgFlowAdapter extends BaseAdapter {
	/**
	 * The two-argument constructor replaces this list with the caller's own list object, so
	 * addData and clearAdapter then change that list too.
	 */
	ArrayList<Shuffling> shufflinglist = new ArrayList<Shuffling>();
	private Context context;

	public ActivitiesImgFlowAdapter(Context context, ArrayList<Shuffling> shufflinglist) {
		super();
		this.context = context;
		this.shufflinglist = shufflinglist;
	}
	public ActivitiesImgFlowAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE rows let the view keep scrolling; getItem wraps each position back
		// into the real list.
		return Integer.MAX_VALUE;
	}
	
	public void addData(ArrayList<Shuffling> shufflinglist) {
		this.shufflinglist.addAll(shufflinglist);
		notifyDataSetChanged();
	}
	
	public void clearAdapter() {
		shufflinglist.clear();
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.flow_image_item, null);
			viewHold = new ViewHold();
			viewHold.flowImg = (ImageView) convertView.findViewById(R.id.flow_item_Img);
			viewHold.flow_item_referurl = (TextView) convertView.findViewById(R.id.flow_item_referurl);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		Shuffling shufflinged = getItem(position);
		// A row is filled only when there is an item with an image URL or a link. Otherwise the
		// inflated or recycled view is returned as it is.
		if (shufflinged!=null&&(!StringUtil.isEmpty(shufflinged.getUrl()) || !StringUtil.isEmpty(shufflinged.getLink()))) {
			ImageLoader.getInstance().displayImage(shufflinged.getUrl(), viewHold.flowImg);
			viewHold.flow_item_referurl.setText(shufflinged.getLink());
			viewHold.flowImg.setOnClickListener(new MyzixunOnclickListener(viewHold.flow_item_referurl.getText().toString()));
		}
		return convertView;
	}

	@Override
	public Shuffling getItem(int position) {
		// With 3 banners, position 7 gives 7 % 3 = 1, the second banner. An empty or null list
		// yields null instead of dividing by zero.
		return shufflinglist != null && shufflinglist.size() > 0 ? shufflinglist.get(position % shufflinglist.size()) : null;
	}

	private final class ViewHold {
		public ImageView flowImg;
		public TextView flow_item_referurl;
	}
	class MyzixunOnclickListener implements View.OnClickListener {
		private String referUrlonclick;

		public MyzixunOnclickListener(String referUrlonclick) {
			this.referUrlonclick = referUrlonclick;
		}
		@Override
		public void onClick(View v) {
			// The "link" extra makes WebViewActivity load this address directly, with the fixed
			// title passed in "KEY".
			Intent intent = new Intent();
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("link", referUrlonclick);
			intent.putExtra("KEY", "在线咨询");
			context.startActivity(intent);
		}
	}
}
