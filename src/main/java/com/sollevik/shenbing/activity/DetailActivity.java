/*
 * Shows one article in a WebView and adds share, comment, like and favourite actions around it.
 * The page address is chosen from the launching intent's extras: "url" first, then "link", else
 * HttpConstants.ArticleDetail followed by the "id" extra, "&type=" and the "KEY" extra. init wires
 * every view, and its call to setWebStyle fills intent and id, which the share, comment and like
 * code read afterwards. A progress dialog opened in init is closed by MyWebViewClient when a page
 * finishes loading. Likes and favourites are kept through MyApplication's cache files, so they
 * persist between visits.
 */
package com.sollevik.shenbing.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.MyCollect;
import com.sollevik.shenbing.bean.MycollectList;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.sollevik.shenbing.util.SharedUtil;
import com.sollevik.shenbing.util.StringUtil;
import com.sollevik.shenbing.util.UIHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Needed because setWebStyle turns JavaScript on for the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailActivity extends Activity implements OnClickListener {

	WebView wb_content;
	/**
	 * Base of the built article address; the article id and "&type=" plus KEY are appended to it
	 * directly, so it must end ready for an id value.
	 */
	String address = HttpConstants.ArticleDetail;
	private ImageView title_mv;
	private TextView title_tv;
	/**
	 * Shown once in init and cancelled in MyWebViewClient.onPageFinished.
	 */
	private ProgressDialog m_pDialog;
	TextView netid;
	TextView tvnet;
	private MyApplication appContext;
	
	private TextView show_type_shared; 
	/**
	 * Stays null until setWebStyle runs; the share handlers check for null before using it.
	 */
	Intent intent; 
	
	/** 评论*/
	EditText comment_write__edittext_bg;
	ImageView submit_comment;
	/**
	 * Static, so every DetailActivity instance shares it and the last setWebStyle call sets it;
	 * postcomment names DetailActivity.id explicitly because its own parameter is also called id.
	 */
	static String  id;
	InputMethodManager imm; 
	/**
	 * 评论入口
	 */
	LinearLayout comment_page;
	RelativeLayout comment_write_bg;
	/**
	 * True while the comment input bar is visible; starts false to match the bar being hidden in
	 * init.
	 */
	boolean comflag;
	
	/** 点赞*/
	LinearLayout praise_page;
	ImageView img_praise_page;
	
	/** 收藏*/
	LinearLayout collect_page;
	ImageView img_collect_page;
	MycollectList mycolst; 
    /**
     * 收藏项
     */
    MyCollect mycol;
    /**
     * Set in init only when the stored favourites already hold this article, and used there to
     * pick the starting icon.
     */
    boolean collectflag = false;
    private long exitTime = 0L;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.detail_activity);
		init();
	}
	
	
	/**
	 * Used by postcomment to send comments.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private void init() {
		
		tvnet = (TextView) findViewById(R.id.netid);
		appContext = (MyApplication) MyApplication.getContext();
		mycolst = new MycollectList();
        mycol = new MyCollect();
		wb_content = (WebView) findViewById(R.id.wb_content);
		
		if(!appContext.isNetworkConnected()){
			tvnet.setVisibility(View.VISIBLE);
			wb_content.setVisibility(View.GONE);
		}
			netid = (TextView) findViewById(R.id.netid);
			//(判断网络状态、1>当前网络无网络，点击重新加载、2>有网络显示出内容数据)

			if(!appContext.isNetworkConnected()){
				tvnet.setVisibility(View.VISIBLE);
				wb_content.setVisibility(View.GONE);
			}
			// Tapping the no-network text retries only when a connection exists, then shows the
			// WebView and reloads it through setWebStyle.
			netid.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(appContext.isNetworkConnected()){
						
						tvnet.setVisibility(View.GONE);
						wb_content.setVisibility(View.VISIBLE);
						setWebStyle();
						
					}
				}
			});
		
		// 设置ProgressDialog样式为圆形
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog提示信息
		m_pDialog.setMessage("正在加载数据，请稍等……");
		// 设置setIndeterminate的属性为false
		m_pDialog.setIndeterminate(false);
		// 设置ProgressDialog是否可以按退回键取消
		m_pDialog.setCancelable(true);
		// Shown before any load starts; with setCancelable(true) the back key can dismiss it if
		// the page never finishes.
		m_pDialog.show();
		
		// 返回键
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		
		// 设置WebView
		setControl();
		// Runs before the like setup below because it assigns id, which the like cache key is
		// built from.
		setWebStyle();
		
		show_type_shared = (TextView) findViewById(R.id.show_tv);
		show_type_shared.setVisibility(View.VISIBLE);
		show_type_shared.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// The share text follows the same priority as the page load. With a "url" extra it
				// is only the invitation text plus that url. Otherwise it is title, "-", desc, the
				// invitation text and the link or built address. For example, title "A" and desc
				// "B" with a link give "A-B" + invitation + link.
				if(intent!=null){
					StringBuilder anchMsg = new StringBuilder();
					// Assumes the launching intent carries extras; getExtras() is dereferenced
					// directly here and throughout the class.
					if(getIntent().getExtras().getString("url")!=null){
						anchMsg.append("..."+"小伙伴们赶紧来看看吧.."+getIntent().getExtras().getString("url"));
						 SharedUtil.showShare(DetailActivity.this, anchMsg.toString(), intent.getStringExtra("photo"),false,null,false,getIntent().getExtras().getString("url"));
					}else if(getIntent().getExtras().getString("link")!=null){
						anchMsg.append(intent.getStringExtra("title"));
						anchMsg.append("-");
						anchMsg.append(intent.getStringExtra("desc"));
						anchMsg.append("..."+"小伙伴们赶紧来看看吧.."+getIntent().getExtras().getString("link"));
						 SharedUtil.showShare(DetailActivity.this, anchMsg.toString(), intent.getStringExtra("photo"),false,null,false,getIntent().getExtras().getString("link"));
					}else{
						anchMsg.append(intent.getStringExtra("title"));
						anchMsg.append("-");
						anchMsg.append(intent.getStringExtra("desc"));
						anchMsg.append("..."+"小伙伴们赶紧来看看吧.."+address+id+"&type="+intent.getStringExtra("KEY"));
						 SharedUtil.showShare(DetailActivity.this, anchMsg.toString(), intent.getStringExtra("photo"),false,null,false,address+id+"&type="+intent.getStringExtra("KEY"));
					}
	            }
				
			}
		});
		
		
		share_page = (LinearLayout) findViewById(R.id.share_page);
		// Same sharing behaviour as the top-bar share text, offered from the bottom bar.
		share_page.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				

				if(intent!=null){
					StringBuilder anchMsg = new StringBuilder();
					if(getIntent().getExtras().getString("url")!=null){
						anchMsg.append("..."+"小伙伴们赶紧来看看吧.."+getIntent().getExtras().getString("url"));
						 SharedUtil.showShare(DetailActivity.this, anchMsg.toString(), intent.getStringExtra("photo"),false,null,false,getIntent().getExtras().getString("url"));
					}else if(getIntent().getExtras().getString("link")!=null){
						anchMsg.append(intent.getStringExtra("title"));
						anchMsg.append("-");
						anchMsg.append(intent.getStringExtra("desc"));
						anchMsg.append("..."+"小伙伴们赶紧来看看吧.."+getIntent().getExtras().getString("link"));
						 SharedUtil.showShare(DetailActivity.this, anchMsg.toString(), intent.getStringExtra("photo"),false,null,false,getIntent().getExtras().getString("link"));
					}else{
						anchMsg.append(intent.getStringExtra("title"));
						anchMsg.append("-");
						anchMsg.append(intent.getStringExtra("desc"));
						anchMsg.append("..."+"小伙伴们赶紧来看看吧.."+address+id+"&type="+intent.getStringExtra("KEY"));
						 SharedUtil.showShare(DetailActivity.this, anchMsg.toString(), intent.getStringExtra("photo"),false,null,false,address+id+"&type="+intent.getStringExtra("KEY"));
					}
	            }
				
			}
		});
		
		
		/**
		 * 评论  请先登录
		 */
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		comment_write__edittext_bg = (EditText) findViewById(R.id.comment_write__edittext_bg_id);
		submit_comment = (ImageView) findViewById(R.id.submit_comment_id);
		
		submit_comment.setOnClickListener(new OnClickListener() {

			// 提交评论
			@Override
			public void onClick(View v) {
				// 判断评论是否为空
				if(!comment_write__edittext_bg.getEditableText().toString().equals("")){
					// Sends the logged-in user's phone number, the comment text, the article id
					// and its KEY type.
					postcomment(appContext.getLoginInfo().getTelphone(), comment_write__edittext_bg.getEditableText().toString(), id, v,intent.getStringExtra("KEY"));
				}else{
					Toast.makeText(DetailActivity.this, "评论不能为空",Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		comment_write_bg = (RelativeLayout) findViewById(R.id.comment_write_bg_id);
		comment_write_bg.setVisibility(View.GONE);
		comment_page = (LinearLayout) findViewById(R.id.comment_page);
		
		comment_page.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A login id that converts to 0 counts as not logged in, so the login prompt
				// appears instead of the comment bar.
				if (StringUtil.toInt(appContext.getLoginInfo().getId()) == 0) {
					personcentershowlogin();
				} else {
					
					// Each tap flips the comment bar between shown and hidden.
					if(comflag){
						comflag = false;
						
						comment_write_bg.setVisibility(View.GONE);
						
					}else{
						comflag = true;
						
						comment_write_bg.setVisibility(View.VISIBLE);
					}
					
				}
			}
		});
		
		
		
		
		/**
		 * 点赞
		 */
		praise_page = (LinearLayout) findViewById(R.id.praise_page);
		img_praise_page = (ImageView) findViewById(R.id.img_praise_page);
		// A like is recorded as a cache entry named KEY + id + "praise"; for KEY "news" and id
		// "12" the name is "news12praise", and its presence means liked.
		if(!appContext.isReadDataCache(getIntent().getExtras().getString("KEY")+id+"praise")) {
			img_praise_page.setBackgroundResource(R.drawable.praise);
	    }else{
	    	img_praise_page.setBackgroundResource(R.drawable.praise_red);
	    }
		
		praise_page.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				if(!appContext.isReadDataCache(getIntent().getExtras().getString("KEY")+id+"praise")) {
					// Stores the key string under its own name, so the isReadDataCache check above
					// finds it on the next visit.
					appContext.saveObject(getIntent().getExtras().getString("KEY")+id+"praise", getIntent().getExtras().getString("KEY")+id+"praise");
					img_praise_page.setBackgroundResource(R.drawable.praise_red);
					Toast.makeText(DetailActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
			    }else{
			    	// Deleting the entry is what turns the like off.
			    	appContext.deleteFile(getIntent().getExtras().getString("KEY")+id+"praise");
			    	img_praise_page.setBackgroundResource(R.drawable.praise);
			    	Toast.makeText(DetailActivity.this,"取消点赞",Toast.LENGTH_SHORT).show();
			    }
				
				
			}
		});
		
		
		/**
		 * 收藏
		 */
        collect_page = (LinearLayout) findViewById(R.id.collect_page);
		img_collect_page = (ImageView) findViewById(R.id.img_collect_page);
		
		// A stored entry matches only when both its id and its type equal this article's "id" and
		// "KEY" extras, so the same id under another type counts as a different item.
		if (!appContext.isReadDataCache("collect")) {
    			img_collect_page.setBackgroundResource(R.drawable.collect);
		} else {
				mycolst = (MycollectList) appContext.readObject("collect");
				for (int i = 0; i < mycolst.getMyCollect().size(); i++) {
					// Calls equals on each stored id and type, so stored entries are expected to
					// have non-null values.
					if (mycolst.getMyCollect().get(i).getId().equals(getIntent().getExtras().getString("id")) && mycolst.getMyCollect().get(i).getType().equals(getIntent().getExtras().getString("KEY"))) {
						img_collect_page.setBackgroundResource(R.drawable.collect_red);
						collectflag = true;
						break;
					}
				}
				if(!collectflag){
					img_collect_page.setBackgroundResource(R.drawable.collect);
				}
			
		}
		
		collect_page.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 本次点击是否取消了已有收藏
				boolean collectflag1 = false;
				// Tracks whether this tap removed an existing favourite; when it stays false, the
				// article is added instead.
				if (!appContext.isReadDataCache("collect")) {
					// With no stored list yet, the article becomes the first entry of mycolst and
					// the list is saved under "collect".
					mycol.setId(getIntent().getExtras().getString("id"));
					mycol.setImg(getIntent().getExtras().getString("photo"));
					mycol.setTitle(getIntent().getExtras().getString("title"));
					mycol.setContent(getIntent().getExtras().getString("desc"));
					mycol.setType(getIntent().getExtras().getString("KEY"));
					mycolst.setMyCollect(mycol);
					appContext.saveObject(mycolst, "collect");
					img_collect_page.setBackgroundResource(R.drawable.collect_red);
					Toast.makeText(DetailActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
				} else {
					// Reloads the stored list so changes made on other screens are not
					// overwritten.
					mycolst = (MycollectList) appContext.readObject("collect");
					for (int i = 0; i < mycolst.getMyCollect().size(); i++) {
						if (mycolst.getMyCollect().get(i).getId().equals(getIntent().getExtras().getString("id")) && mycolst.getMyCollect().get(i).getType().equals(getIntent().getExtras().getString("KEY"))) {
							mycolst.getMyCollect().remove(i);
							// The old file is deleted before the shortened list is saved again
							// under the same name.
							appContext.deleteFile("collect");
							appContext.saveObject(mycolst, "collect");
							img_collect_page.setBackgroundResource(R.drawable.collect);
							collectflag1 = true;
							Toast.makeText(DetailActivity.this,"取消收藏",Toast.LENGTH_SHORT).show();
							break;
						}
					}
					// No match found, so the article is appended to the reloaded list and the
					// whole list is rewritten.
					if(!collectflag1) {
						appContext.deleteFile("collect");
						mycol.setId(getIntent().getExtras().getString("id"));
						mycol.setImg(getIntent().getExtras().getString("photo"));
						mycol.setTitle(getIntent().getExtras().getString("title"));
						mycol.setContent(getIntent().getExtras().getString("desc"));
						mycol.setType(getIntent().getExtras().getString("KEY"));
						mycolst.setMyCollect(mycol);
						appContext.saveObject(mycolst, "collect");
						img_collect_page.setBackgroundResource(R.drawable.collect_red);
						Toast.makeText(DetailActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
					}
				}
				
				
			}
		});
		
		
	}
	
	

	/**
	 * Clears cached pages, back history and SSL choices before the first load, so earlier visits
	 * do not affect this one.
	 */
	private void setControl() {
		wb_content.clearCache(true);
		wb_content.clearHistory();
		wb_content.clearSslPreferences();
	}

	private void setWebStyle() {
		// 设置WebView属性，能够执行Javascript脚本
		wb_content.getSettings().setJavaScriptEnabled(true);
		// 不支持缩放
		wb_content.getSettings().setSupportZoom(false);
		wb_content.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wb_content.requestFocus();

		// Always fetches from the network, which lets a reload after posting a comment show the
		// new comment.
		wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		intent = getIntent();
		id = intent.getStringExtra("id");
		
		
		// "url" wins over "link", and both win over the built address. Only the "url" case uses a
		// fixed title; the other two show the KEY extra as the title.
		if (getIntent().getExtras().getString("url") != null) {
			title_tv.setText("最新消息");
			 wb_content.loadUrl(getIntent().getExtras().getString("url"));
		} else if (getIntent().getExtras().getString("link") != null) {
			title_tv.setText(getIntent().getExtras().getString("KEY"));
			wb_content.loadUrl(getIntent().getExtras().getString("link"));
		} else {
			title_tv.setText(getIntent().getExtras().getString("KEY"));
			wb_content.loadUrl(address
					+ id + "&type="
					+ intent.getStringExtra("KEY"));
		}
		
		// Keeps link clicks inside this WebView and lets page completion close the progress
		// dialog.
		wb_content.setWebViewClient(new MyWebViewClient());

	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 如果页面中链接，如果希望点击链接继续在当前browser中响应，
			// 而不是新开Android的系统browser中响应该链接，必须覆盖webview的WebViewClient对象。
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every finished page, including links followed later, not only the first
			// load.
			m_pDialog.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}
	

	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the WebView cache, history and SSL choices are cleared, and the WebView
		// database files are deleted before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 清除缓存
			wb_content.clearCache(true);
			wb_content.clearHistory();
			wb_content.clearSslPreferences();
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");

			finish();
		}
		// The key event still goes to the default handling after the cleanup.
		return super.onKeyDown(keyCode, event);

	}
	

	LinearLayout share_page;
	@Override
	public void onClick(View v) {
		// Only the top-bar back image is handled here; the other views have their own listeners.
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Sends the comment as a GET request built by HttpConstants.comment; the result arrives on the
	 * callbacks below, so the caller does not wait for it.
	 */
	protected void postcomment(String telphone, String content, final String id ,final View v,final String type) {
		asyncHttpClient.get(HttpConstants.comment, HttpConstants.comment(telphone, content, id,type), new  AsyncHttpResponseHandler(){

					// 开始执行前
					@Override
					public void onStart() {
						super.onStart();
					}
					// 成功返回
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Decodes the reply bytes with the platform's default charset.
						String result = new String(responseBody);
						JsonValidator jsonV= new JsonValidator();
						// Replies that are not valid JSON stop here with an error toast, and
						// nothing is parsed.
						if (!jsonV.validate(result)) {
							Toast.makeText(DetailActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
							return;
						} else {
							ResponseData userData = GsonUtil.fromJson(result,ResponseData.class);
							// The result code is compared as the string "200". On success, the
							// server message is shown, the keyboard is hidden and the page reloads
							// with the same priority as setWebStyle so the new comment appears.
							if (userData.getResultcode().equals("200")) {
								Toast.makeText(DetailActivity.this,userData.getResultmsg().toString(),Toast.LENGTH_SHORT).show();
								imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
								if (getIntent().getExtras().getString("url") != null) {
									title_tv.setText("最新消息");
									wb_content.loadUrl(getIntent().getExtras().getString("url"));
								} else if (getIntent().getExtras().getString("link") != null) {
									title_tv.setText(getIntent().getExtras().getString("KEY"));
									wb_content.loadUrl(getIntent().getExtras().getString("link"));
								} else {
									title_tv.setText(getIntent().getExtras().getString("KEY"));
									wb_content.loadUrl(address + DetailActivity.id + "&type=" + intent.getStringExtra("KEY"));
								}
								
							} else{
								// Any other result code just shows the server's message; the
								// comment text stays in the box.
								Toast.makeText(DetailActivity.this,userData.getResultmsg().toString(),Toast.LENGTH_SHORT).show();
							}
						}
					}
					// 执行完成后
					@Override
					public void onFinish() {
						super.onFinish();
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// Network or HTTP failures show a generic failure toast and leave the
						// input unchanged.
						Toast.makeText(DetailActivity.this, "获取数据失败",Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Builds the login prompt from UIHelper.myBuilder and finds its buttons through
	 * UIHelper.CustomView, so the dialog must be built before the lookups below.
	 */
	public void personcentershowlogin() {
		AlertDialog.Builder Login_builder = UIHelper.myBuilder(DetailActivity.this);
		final AlertDialog dialog = Login_builder.show();
		// Taps outside the dialog do not close it; only its buttons do.
		dialog.setCanceledOnTouchOutside(false);
		Button ortherbtnemil = (Button) UIHelper.CustomView.findViewById(R.id.ortherbtnemil);
		ortherbtnemil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
				// Opens the login screen with request code 1 and closes the prompt.
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);// 弹入弹出的效果
				dialog.dismiss();
			}
		});

		// Dismisses the prompt without logging in.
		Button ortherbtnweb = (Button) UIHelper.CustomView.findViewById(R.id.ortherbtnweb);
		ortherbtnweb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The close icon also only dismisses the prompt.
		ImageButton customviewtvimgCancel = (ImageButton) UIHelper.CustomView.findViewById(R.id.customviewtvimgCancel);
		customviewtvimgCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	
	
}
