/*
 * Shows one category screen. It reads the category key from the "KEY" extra, uses it as the title,
 * and fetches the subcategories for that key. From them it builds a strip of text tabs and a
 * ViewPager with one page per subcategory; each page holds a pull-to-refresh list that is filled
 * from the server one page at a time. Control runs init, then getcategory (async), then initMenu,
 * then initpages, whose listView.refresh() fires refresh() and then getAllStatusList. The fields
 * listView, adapter, layout_no_data and categorytype are shared by every page and are repointed at
 * whichever page initpages set up last. Tapping a tab and swiping both move the pager and recolour
 * all tabs.
 */
package com.sollevik.shenbing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.adapter.DynamicAdapter;
import com.sollevik.shenbing.adapter.MainPageAdapter;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.Articlec;
import com.sollevik.shenbing.bean.Categorya;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ReasonActivity1 extends BaseActivity implements View.OnClickListener {

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	/**
	 * Number of the last page asked for. refresh() sets it back to 1 and loadMore() raises it.
	 * Each failed load-more lowers it again, so the next scroll asks for the same page.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * True while the request in flight came from pull-to-refresh. The response callbacks use it to
	 * choose between the refresh calls and the load-more calls on the list.
	 */
	boolean refresh = false;
	ZrcListView listView;
	ArrayList<Categorya> categorya;
	private DynamicAdapter adapter;
	private RelativeLayout layout_no_data;

	private MyApplication appContext;

	private TextView title_tv;
	private ImageView title_mv;

	ViewPager vp;
	View view;
	List<View> views;

	/**
	 * Tab views in the same index order as categories and views, so index i names one tab, one
	 * page and one subcategory.
	 */
	private TextView[] mButtons;
	String categorytype;

	/**
	 * Subcategories returned by getcategory. Their count sets the number of tabs and pages.
	 */
	private ArrayList<Articlec> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.reason2_activity);
		init();
	}

	public void init() {
		appContext = (MyApplication) getApplication();
		if (!appContext.isNetworkConnected()) {
			Toast.makeText(ReasonActivity1.this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
			intent.putExtra("extra_prefs_show_button_bar", true);
			intent.putExtra("wifi_enable_next_on_connect", true);
		}
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		// getExtras() is null when the activity is started without extras, so callers must put
		// "KEY". The same value is later the category sent to getcategory.
		title_tv.setText(this.getIntent().getExtras().getString("KEY"));
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		vp = (ViewPager) findViewById(R.id.viewpager);
		views = new ArrayList<>();
		getcategory(this.getIntent().getExtras()
				.getString("KEY"));
	}

	/**
	 * Wires the pull-to-refresh list inside the given page view and stores type as the category
	 * for later requests. It ends with listView.refresh(), which fires the refresh listener, so
	 * each page loads again from page 1 every time it is set up.
	 */
	private void initpages(View view, final String type) {
		this.categorytype = type;

		listView = (ZrcListView) view.findViewById(R.id.listview);
		layout_no_data = (RelativeLayout) view
				.findViewById(R.id.layout_no_data);
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff00d684);
		header.setCircleColor(0xff00d684);
		listView.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff00d684);
		listView.setFootable(footer);

		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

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

		listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
			
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// The click position is used directly as the index into the adapter's items.
				Categorya categorya1 = adapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(ReasonActivity1.this, DetailActivity.class);
				// Each value is joined with "" so it goes in as a String; a null field arrives as
				// the text "null".
				intent.putExtra("id", categorya1.getId() + "");
				
				intent.putExtra("title", categorya1.getTitle() + "");
				intent.putExtra("desc", categorya1.getDescribe() + "");
				intent.putExtra("photo", categorya1.getImg() + "");
				intent.putExtra("KEY", ReasonActivity1.this.getIntent().getExtras()
						.getString("KEY"));
				startActivity(intent);
			}


		});

		adapter = new DynamicAdapter(this);
		listView.setAdapter(adapter);
		listView.refresh();
	}

	/**
	 * The adapter is cleared before the request, so getAllStatusList sees a count of 0 and asks
	 * for page 1.
	 */
	private void refresh() {
		refresh = true;
        pageNo = 1;
        adapter.clearAdapter();
        getAllStatusList(categorytype, pageNo, pageSize);
	}

	/**
	 * Example: pageNo goes from 2 to 3 and page 3 is requested. If that request fails, the
	 * callbacks set it back to 2.
	 */
	private void loadMore() {
		refresh = false;
        pageNo++;
        getAllStatusList(categorytype, pageNo, pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The pageNo and pageSize parameters hide the fields of the same names. The callbacks below
	 * therefore write ReasonActivity1.this.pageNo to change the field.
	 */
	protected void getAllStatusList(String title, final int pageNo,
			final int pageSize) {

		// an empty list always starts again from the first page
		int startPage = 1;
		// Example: with 10 items already shown and loadMore having raised pageNo to 2, startPage
		// is 2. Just after refresh() clears the list, it stays 1.
		if (adapter.getCount() != 0) {
			startPage = pageNo;
		}
		asyncHttpClient.get(HttpConstants.categorya, HttpConstants.sortsel(
				title, startPage + "", pageSize + ""),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						// The bytes are decoded with the platform default charset.
						String result = new String(responseBody);
						if (!new JsonValidator().validate(result)) {
							Toast.makeText(ReasonActivity1.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
							if (refresh) {
								listView.setRefreshFail("加载失败");
							} else {
								ReasonActivity1.this.pageNo--;
								listView.stopLoadMore();
							}
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(result,
								ResponseData.class);
						// The result code is read from the JSON body and is separate from the HTTP
						// status, which was already a success to reach here.
						if (responseData.getResultcode().equals("200")) {
							categorya = responseData.getResultvalue()
									.getCategorya();
							if (categorya != null && categorya.size() > 0) {
								adapter.addData(categorya);
								adapter.notifyDataSetChanged();

								if (refresh) {
									listView.setRefreshSuccess("加载成功"); // 通知加载成功
									// Load-more is switched on only after a refresh that brought
									// items.
									listView.startLoadMore(); // 开启LoadingMore功能
								} else {
									listView.setLoadMoreSuccess(); // 通知加载成功
								}
							} else if (refresh) {
								listView.setRefreshSuccess("加载成功");
							} else {
								listView.stopLoadMore();
							}

						} else {
							Toast.makeText(ReasonActivity1.this,
									responseData.getResultmsg().toString(), Toast.LENGTH_SHORT)
									.show();
							if (refresh) {
								listView.setRefreshFail("加载失败");
							} else {
								ReasonActivity1.this.pageNo--;
								listView.stopLoadMore();
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish follows both success and failure, so the "no data" panel always
						// matches the adapter's final count.
						if (adapter.getCount() == 0) {
							layout_no_data.setVisibility(View.VISIBLE);
						} else {
							layout_no_data.setVisibility(View.GONE);
						}

						// categorya keeps the last list that was parsed; it is null only if none
						// was set or the server sent none.
						if (!refresh && categorya == null) {
							listView.stopLoadMore();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						Toast.makeText(ReasonActivity1.this, "获取数据失败", Toast.LENGTH_SHORT)
								.show();
						if (refresh) {
							listView.setRefreshFail("加载失败");
						} else {
							ReasonActivity1.this.pageNo--;
							listView.stopLoadMore();
						}
					}

				});
	}

	
	 /**
	  * Adds one centred TextView per subcategory, in list order. The first is styled as selected
	  * (white on ntbk_menu_itembg) and the rest as unselected (black on the _tm background). Text
	  * size is in sp; padding is in pixels.
	  */
	 public  static void dynamicAdd(LinearLayout linearLayout,ArrayList<Articlec> categories) {
	
			for (int i = 0; i < categories.size(); i++) {
				TextView tw = new TextView(linearLayout.getContext());
				tw.setText(categories.get(i).getNname());
				if(i==0){
					tw.setBackgroundResource(R.drawable.ntbk_menu_itembg);
					tw.setTextColor(Color.WHITE);
				}else{
					tw.setBackgroundResource(R.drawable.ntbk_menu_itembg_tm);
					tw.setTextColor(Color.BLACK);
				}
				tw.setTextSize(16);
				tw.setGravity(Gravity.CENTER);
				tw.setPadding(26, 16, 26, 16);
				linearLayout.addView(tw);
			}
	    }

	/**
	 * Called only with a non-empty list (getcategory checks this). It inflates one page per
	 * subcategory so that page i and tab i share an index.
	 */
	private void initMenu(ArrayList<Articlec> categories) {

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.nu_pro_bar);
		dynamicAdd(linearLayout,categories);
		for (int i = 0; i < categories.size(); i++) {
			view = this.getLayoutInflater().inflate(R.layout.reason1_activity,
					null);
			views.add(view);
		}
		MainPageAdapter adapterviewpage = new MainPageAdapter(views);
		vp.setAdapter(adapterviewpage);
		// The page-change listener is attached only after this line, so page 0 has to be set up
		// here directly.
		initpages(views.get(0),categories.get(0).getNname());
		vp.setCurrentItem(0, true);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The tab's text is the subcategory name that dynamicAdd set, and it becomes the
				// type sent with the list requests.
				initpages(views.get(position),mButtons[position].getText().toString());
				vp.setCurrentItem(position, true);
				 for (int i = 0; i < ReasonActivity1.this.categories.size(); i++) {
					 TextView tv = mButtons[i];
					 if(i == position){
						 tv.setTextColor(getResources().getColor(R.color.white));
						 tv.setBackgroundResource(R.drawable.ntbk_menu_itembg);
					 }else{
						 tv.setTextColor(getResources().getColor(R.color.black));
						 tv.setBackgroundResource(R.drawable.ntbk_menu_itembg_tm);
					 }
				 }
			}

			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		// Tabs are read back as layout children by index. Child i is the tab for entry i when
		// nu_pro_bar starts with no children.
		mButtons = new TextView[categories.size()];
		for (int i = 0; i < categories.size(); i++) {

			mButtons[i] = (TextView)linearLayout
					.getChildAt(i);
			// The tag holds the tab index, which onClick reads back.
			mButtons[i].setTag(i);
			mButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer)v.getTag();
					// Changing the page fires onPageSelected, which sets up that page's list. Both
					// paths recolour the tabs.
					vp.setCurrentItem(pos, true);
					 for (int i = 0; i < ReasonActivity1.this.categories.size(); i++) {
						 TextView tv=mButtons[i];
						 if(i == pos){
							 tv.setTextColor(getResources().getColor(R.color.white));
							 tv.setBackgroundResource(R.drawable.ntbk_menu_itembg);
						 }else{
							 tv.setTextColor(getResources().getColor(R.color.black));
							 tv.setBackgroundResource(R.drawable.ntbk_menu_itembg_tm);
						 }
					 }
				}
			});
		}

	}

	/**
	 * Fetches the subcategories for the given category. Only a "200" result with a non-empty list
	 * builds the menu; every other outcome only shows a toast and leaves the pager empty.
	 */
	protected void getcategory(String category) {
		asyncHttpClient.get(HttpConstants.articlec,HttpConstants.indexpic(category) ,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						String result = new String(responseBody);
						JsonValidator jsonValidator = new JsonValidator();
						if (!jsonValidator.validate(result)) {
							Toast.makeText(ReasonActivity1.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						} else {
							ResponseData responseData = GsonUtil.fromJson(
									result, ResponseData.class);
							if (responseData.getResultcode().equals("200")) {
								categories = responseData.getResultvalue()
										.getArticlec();
								if (categories != null && categories.size() > 0) {
									initMenu(categories);
								}
							} else {
								Toast.makeText(ReasonActivity1.this,
										responseData.getResultmsg().toString(),
										Toast.LENGTH_LONG).show();
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(ReasonActivity1.this, "获取数据失败", Toast.LENGTH_SHORT)
								.show();
					}

				});
	}
}
