/*
 * Shows a paged, pull-to-refresh list of Categorya items for the category passed in the launch
 * extra "KEY", and opens DetailActivity with the fields of a tapped item. The list's header and
 * footer listeners call refresh() and loadMore(), which set the shared refresh flag and pageNo and
 * then call getAllStatusList(). That method's asynchronous handler reads the same fields back to
 * append results, end the header or footer animation and roll pageNo back when a load more fails.
 * init() must run after setContentView, since it looks up its views in that layout.
 */
package com.sollevik.shenbing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.adapter.ProfessorAdapter;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.Categorya;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.apache.http.Header;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ProfessorActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * One client per activity; every page request goes through it.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private ProfessorAdapter adapter;
	private RelativeLayout layout_no_data;
	ZrcListView listView;
	ArrayList<Categorya> categorya;
	private TextView title_tv;
	private ImageView title_mv;
	/**
	 * Last page requested: refresh() resets it to 1 and loadMore() raises it.
	 */
	private int pageNo = 1;
	/**
	 * Number of items asked for per page, sent as the size parameter.
	 */
	private int pageSize = 10;
	String iamgeaddress;
	String referUrl;
	/**
	 * True when the latest call was refresh() and false when it was loadMore(). The response
	 * handler reads it when the reply arrives, not when the request was sent, so it describes
	 * whichever of the two ran last.
	 */
	boolean refresh = false;
	private MyApplication appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar is hidden here, before super.onCreate; the screen title is shown in the
		// layout's own title text set in init().
		getActionBar().hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason_activity);
		init();

	}

	public void init() {
		appContext = (MyApplication) getApplication();
		// Without a network the user is sent to the system Wi-Fi picker, but setup continues, so
		// the list is still built and the first request is still sent.
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();

			/** 这个语句将跳转到系统的设置网络activity **/
			Intent intent = new Intent();

			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");

			/** 为它添加了一些数据，这些数据在ＷｉＦｉＳｅｌｅｃｔｏｒ里面可以获得 **/
			intent.putExtra("extra_prefs_show_button_bar", true);

			intent.putExtra("wifi_enable_next_on_connect", true);

			startActivity(intent);

		}
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		// getExtras() must be non-null and carry KEY; the same value is the category id sent with
		// every request and is forwarded to DetailActivity.
		title_tv.setText(getIntent().getExtras().getString("KEY"));
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		listView = (ZrcListView) findViewById(R.id.listview);
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff00d684);
		header.setCircleColor(0xff00d684);
		listView.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff00d684);
		listView.setFootable(footer);
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// Pulling the header starts refresh() and reaching the footer starts loadMore().
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		adapter = new ProfessorAdapter(this);
		listView.setAdapter(adapter);
		listView.refresh(); // 主动刷新
		listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				// The tapped item's fields are passed as strings, so a null field arrives as the
				// text "null" through the + "" concatenation.
				Categorya categorya1 = adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(ProfessorActivity.this, DetailActivity.class);
				intent.putExtra("id", categorya1.getId() + "");
				intent.putExtra("title", categorya1.getName() + "");
				intent.putExtra("desc", categorya1.getDescribe() + "");
				intent.putExtra("photo", categorya1.getImg() + "");
				intent.putExtra("KEY", getIntent().getExtras().getString("KEY"));
				startActivity(intent);
			}

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 刷新
	 * 
	 */
	private void refresh() {
		refresh = true;
		pageNo = 1;
		adapter.clearAdapter();
		getAllStatusList(getIntent().getExtras().getString("KEY"), pageNo, pageSize);
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		refresh = false;
		// pageNo advances before the request is sent, and goes back when that request fails. For
		// example, the first load more after a refresh asks for page 2.
		pageNo++;
		getAllStatusList(getIntent().getExtras().getString("KEY"), pageNo, pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;

		}
	}

	protected void getAllStatusList(String pid, int pageno, int size) {
		int pageid;
		// An empty adapter forces page 1 whatever pageno says. For example, a load more on an
		// empty list raises pageNo to 2 but still requests page 1, and pageNo is not set back to
		// match.
		if (adapter.getCount() == 0) {
			pageid = 1;
		} else {
			pageid = pageno;
		}
		asyncHttpClient.get(HttpConstants.articlec,
				HttpConstants.sortsel(pid, pageid + "", size + ""),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Bytes are decoded with the platform default charset.
						String result = new String(responseBody);
						JsonValidator jsonValidator=new JsonValidator();
						// Invalid JSON shows a toast and ends the refresh or load more; nothing is
						// parsed or appended.
						if (!jsonValidator.validate(result)) {
							Toast.makeText(ProfessorActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
							if (refresh) {
								listView.setRefreshFail("加载失败");
							} else {
								pageNo--;
								listView.stopLoadMore();
							}
						}else{
						ResponseData data = GsonUtil.fromJson(result,
								ResponseData.class);
						// resultcode is compared as the string "200"; any other code shows the
						// server message and is handled like a failed request.
						if (data.getResultcode().equals("200")) {
							categorya = data.getResultvalue().getCategorya();
							// Only a non-empty page is appended. A null or empty list leaves the
							// adapter as it is and ends the refresh or load more.
							if (categorya != null && categorya.size() > 0) {
								adapter.addData(categorya);
								adapter.notifyDataSetChanged();

								// After a refresh that brought data, the footer is started again
								// so further pages can be loaded.
								if (refresh) {
									listView.setRefreshSuccess("加载成功");
									listView.startLoadMore();
								} else {
									listView.setLoadMoreSuccess();
								}
							} else if (refresh) {
								listView.setRefreshSuccess("加载成功");
							} else {
								listView.stopLoadMore();
							}
						} else {
							Toast.makeText(ProfessorActivity.this,
									data.getResultmsg().toString(),
									Toast.LENGTH_SHORT).show();
							if (refresh) {
								listView.setRefreshFail("加载失败");
							} else {
								pageNo--;
								listView.stopLoadMore();
							}
						}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after onSuccess or onFailure, so the adapter already holds
						// this response's items when the empty-state view is chosen.
						if (adapter.getCount() == 0) {
							layout_no_data.setVisibility(View.VISIBLE);
						} else {
							layout_no_data.setVisibility(View.GONE);
						}
						// categorya keeps the last list stored by onSuccess. The footer is stopped
						// here only when that stored list is null.
						if (!refresh && categorya == null) {
							listView.stopLoadMore();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(ProfessorActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
						// A failed refresh keeps pageNo at 1; a failed load more steps it back, so
						// the next attempt asks for the same page again.
						if (refresh) {
							listView.setRefreshFail("加载失败");
						} else {
							pageNo--;
							listView.stopLoadMore();
						}
					}

				});
	}

}
