/*
 * List adapter for doctor introduction rows, each a taglist item appended with addData or removed
 * with clearAdapter. getView inflates or recycles a row through a ViewHolder and sets its title
 * and content. It shows the icon through ImageLoader with memory and disk caching, and hides it
 * when the item has no icon URL.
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
import com.sollevik.shenbing.bean.taglist;
import com.sollevik.shenbing.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HealthGoodDoctorIntroduceAdapter extends BaseAdapter {
	BaseAdapter adapter;
	private ArrayList<taglist> list = new ArrayList<taglist>();
	private Context mContext;
	private DisplayImageOptions options;

	public HealthGoodDoctorIntroduceAdapter(Context context) {
		this.mContext = context;
		// One options object is built per adapter and used for every icon load.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Appends rather than replaces, so callers wanting a fresh set call clearAdapter first.
	 */
	public void addData(ArrayList<taglist> newslist) {
		list.addAll(newslist);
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
	public taglist getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.healthygood_doctor_detail2_bottom, null);
			holder.doctor_introduce_iv = (ImageView) convertView.findViewById(R.id.doctor_introduce_iv_id);
			holder.doctor_introduce_tv = (TextView) convertView.findViewById(R.id.doctor_introduce_tv_id);
			holder.doctor_introdetail_tv = (TextView) convertView.findViewById(R.id.doctor_introdetail_tv_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Title and content are set on every bind, overwriting whatever a recycled row showed.
		taglist item = getItem(position);
		holder.doctor_introduce_tv.setText(item.getTitle());
		holder.doctor_introdetail_tv.setText(item.getContent());
		// Visibility is set in both branches, so a recycled row that hid its icon shows it again
		// for an item that has one.
		if (StringUtil.isEmpty(item.getIcon())) {
			holder.doctor_introduce_iv.setVisibility(View.GONE);
		} else {
			holder.doctor_introduce_iv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getIcon(), holder.doctor_introduce_iv, options);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView doctor_introduce_tv;
		public TextView doctor_introdetail_tv;
		public ImageView doctor_introduce_iv;
	}

}
