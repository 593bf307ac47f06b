/*
 * Lists Categorya entries (image, name, title, position, description, id) as rows, styling the
 * first row as a highlighted card. Data enters through addData and is removed through
 * clearAdapter, each calling notifyDataSetChanged. getView reuses row views via Holder, sets the
 * colours for each row, then binds the text and up to three click listeners. The image opens
 * PhotoViewActivity, and both link icons open WebViewActivity on the entry's link. Each listener
 * receives its value at bind time, so it does not depend on which item pageexper last held.
 */
package com.sollevik.shenbing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.activity.PhotoViewActivity;
import com.sollevik.shenbing.activity.WebViewActivity;
import com.sollevik.shenbing.bean.Categorya;
import com.sollevik.shenbing.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ProfessorAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Categorya> list = new ArrayList<Categorya>();
	private DisplayImageOptions options;
	/**
	 * Holds the item most recently bound by getView and is overwritten on every call; it is not
	 * tied to any one row.
	 */
	Categorya pageexper;

	public ProfessorAdapter(Context context) {
		this.mContext = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true) // 是否緩存都內存中
				.cacheOnDisc(true) // 是否緩存到sd卡上
				.build();
	}

	public void addData(ArrayList<Categorya> news) {
		list.addAll(news);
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
		Holder holder;

		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.professor1_item, null);
			holder.professor_img = (ImageView) convertView.findViewById(R.id.reason_item_img);
			holder.professor_name = (TextView) convertView.findViewById(R.id.reason_item_text1);
			// 名字下面 只在首个item显示
			holder.professor_name11 = (TextView) convertView.findViewById(R.id.reason_item_text11);
			holder.professor_yiyuan = (TextView) convertView.findViewById(R.id.reason_item_text4);
			holder.professor_postion = (TextView) convertView.findViewById(R.id.reason_item_text44);
			holder.professor_id = (TextView) convertView.findViewById(R.id.reason_item_text5);
			holder.professor_content = (TextView) convertView.findViewById(R.id.reason_item_text2);

			holder.professor_link = (ImageView) convertView.findViewById(R.id.professor_link);
			holder.professor_link1 = (ImageView) convertView.findViewById(R.id.professor_link1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		pageexper = getItem(position);

		// listview 首个item特殊处理
		if (position == 0) {

			// Row 0 always gets the green background and white text; because views are recycled,
			// the else branch must reset every property set here, or a reused first-row view would
			// keep its highlight on another row.
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.professor_green_bg));

			holder.professor_name11.setVisibility(View.VISIBLE);
			/************************* 名字与医院等更改颜色为白色 ****************************/
			holder.professor_name.setTextColor(Color.WHITE);

			holder.professor_yiyuan.setTextColor(Color.WHITE);
			holder.professor_content.setTextColor(Color.WHITE);
			holder.professor_postion.setTextColor(Color.WHITE);
		} else {
			// setBackground needs API level 16; getDrawable and getColor are the older Resources
			// calls, hence the deprecation suppression on this method.
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_main_item));
			holder.professor_name11.setVisibility(View.GONE);

			holder.professor_name.setTextColor(mContext.getResources().getColor(R.color.black));

			// 0xff9A9A9A is an ARGB colour whose leading ff means fully opaque, giving a grey for
			// the non-first rows.
			holder.professor_yiyuan.setTextColor(0xff9A9A9A);
			holder.professor_content.setTextColor(0xff9A9A9A);
			holder.professor_postion.setTextColor(0xff9A9A9A);
		}

		// 图片加载
		String photo = pageexper.getImg();
		// An empty image URL hides the picture; otherwise the picture is loaded through the cached
		// options and made tappable.
		if (StringUtil.isEmpty(photo)) {
			holder.professor_img.setVisibility(View.GONE);
		} else {
			holder.professor_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(photo, holder.professor_img, options);
			holder.professor_img.setOnClickListener(new MyOnclickListener(photo));
		}

		holder.professor_id.setText(pageexper.getId());

		holder.professor_name.setText(pageexper.getName());
		holder.professor_postion.setText(pageexper.getPosition());
		holder.professor_yiyuan.setText(pageexper.getTitle());

		// Descriptions under 24 characters are shown whole; for example, a 30-character one goes
		// to getConvert3gpString with a limit of 120 and a "..." suffix.
		if (pageexper.getDescribe().length() < 24) {
			holder.professor_content.setText(pageexper.getDescribe());
		} else {
			holder.professor_content.setText(StringUtil.getConvert3gpString(pageexper.getDescribe(), 120, "..."));
		}

		// Both link icons get the same link, so tapping either opens the same page.
		holder.professor_link.setOnClickListener(new MyzixunOnclickListener(pageexper.getLink()));
		holder.professor_link1.setOnClickListener(new MyzixunOnclickListener(pageexper.getLink()));

		return convertView;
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

	class MyzixunOnclickListener implements View.OnClickListener {

		private String content;

		// 点击监听
		public MyzixunOnclickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();

			// Opens WebViewActivity with the link under "link" and the fixed label text under
			// "KEY".
			intent.setClass(mContext, WebViewActivity.class);
			intent.putExtra("link", content);
			intent.putExtra("KEY", "在线咨询");

			mContext.startActivity(intent);
		}
	}
}
