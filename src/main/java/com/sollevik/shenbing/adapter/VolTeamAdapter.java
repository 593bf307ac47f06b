/*
 * Binds Bean items to rows inflated from the given layout id by handing the context, list and
 * layout to CommonAdapter.
 */
package com.sollevik.shenbing.adapter;

import android.content.Context;

import com.sollevik.shenbing.bean.Bean;

import java.util.List;

public class VolTeamAdapter extends CommonAdapter<Bean> {

	public VolTeamAdapter(Context context, List<Bean> listData, int layoutId) {
		super(context, listData, layoutId);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {

	}
}
