/*
 * Base list adapter over a list the caller owns. getView inflates layoutId only when no recycled
 * row is offered, keeps a ViewHolder in the row's tag, then calls the subclass's fillData for that
 * position. Item ids are simply positions.
 */
package com.sollevik.shenbing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows inflated from layoutId, one per item; subclasses fill each row in fillData.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> listData;
	private int layoutId;

	public CommonAdapter(Context context, List<T> listData, int layoutId) {
		this.context = context;
		// The list is kept by reference, so later changes to it show after notifyDataSetChanged.
		this.listData = listData;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the row itself; parent still
			// supplies the layout params.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder that was set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		fillData(holder, position);
		return convertView;
	}

	protected abstract void fillData(ViewHolder holder, int position);

	public static class ViewHolder {
		public final View convertView;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}
	}
}
