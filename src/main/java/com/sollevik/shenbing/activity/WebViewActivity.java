/*
 * Shows a web page whose title comes from the "KEY" extra and whose address comes either from the
 * "link" extra or, when that is absent, from a server lookup by the same key. initView does all
 * the setup: it swaps in a notice when offline, shows a spinner, configures the WebView, then
 * picks either the direct load or postinfo. postinfo's GET fetches an article list and loads the
 * first entry's link. Page finish, link interception and the request's onFinish all cancel the one
 * shared dialog. The back key walks the page history before closing the screen.
 */
package com.sollevik.shenbing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class WebViewActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webView;
	WebChromeClient client = new WebChromeClient();
	private MyApplication appContext;
	TextView title_tv;
	String webaddress;
	/**
	 * Created once in initView and reused by postinfo, which shows it again when the request
	 * starts.
	 */
	private ProgressDialog m_pDialog;
	private ImageView title_mv;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	TextView tvnet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.online_consultation);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void initView() {
		appContext = (MyApplication) getApplication();
		tvnet = (TextView) findViewById(R.id.netid);
		webView = (WebView) findViewById(R.id.webview);
		// When offline the WebView is hidden and the netid notice is shown, but the dialog and the
		// load below still run.
		if (!appContext.isNetworkConnected()) {
			tvnet.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		m_pDialog = new ProgressDialog(WebViewActivity.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在加载数据，请稍等……");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.show();

		// JavaScript is turned on for loaded pages, while file-scheme access is turned off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_tv.setText(getIntent().getExtras().getString(
				"KEY"));
		// A non-null "link" wins. ActivitiesImgFlowAdapter passes one, for example, so the page
		// loads directly and no request is made.
		if (getIntent().getExtras().getString("link") != null) {
			webaddress = getIntent().getExtras().getString("link");
			webView.loadUrl(webaddress);
		} else {
			postinfo(getIntent().getExtras().getString("KEY"));
		}

		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			// Returning true after handling keeps every navigation inside this WebView. "tel:"
			// links open the dialer with the number filled in, and everything else loads here.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {// 处理拨打电话
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				m_pDialog.cancel();
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				m_pDialog.cancel();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history; only when none is left does it close the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void postinfo(String name) {
		asyncHttpClient.get(HttpConstants.articlec,HttpConstants.indexpic(name),new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				m_pDialog.show();
			}
            @Override
         public void onSuccess(int  statusCode, Header[]  headers, byte[]  responseBody){
            	 String result=new String(responseBody);
            	 if (!new JsonValidator().validate(result)) {
            		 Toast.makeText(WebViewActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
            		 return;
            	 }
            	 ResponseData  responseData=GsonUtil.fromJson(result, ResponseData.class);
            	 	// Requires code "200" and at least one article. Only the first article's link
            	 	// is loaded; the rest are ignored.
            	 	if (responseData.getResultcode().equals("200") && responseData.getResultvalue().getArticlec() != null
            	 			&& responseData.getResultvalue().getArticlec().size() > 0) {
							Toast.makeText(WebViewActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
							webaddress=responseData.getResultvalue().getArticlec().get(0).getLink();
							webView.loadUrl(webaddress);
						} else {
							Toast.makeText(WebViewActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
					}
			}
			@Override
			 public  void  onFinish()  {
				super.onFinish();
				if (m_pDialog != null) {m_pDialog.cancel();}
			 }
			@Override
			 public  void  onFailure(int  statusCode, Header[]  headers, byte[]  responseBody, Throwable  error)  {
				Toast.makeText(WebViewActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
					 
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_mv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
