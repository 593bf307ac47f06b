/*
 * Handles a tap on an image by asking the server to make that image the user's head picture. The
 * constructor reads the logged-in user's phone number from MyApplication, and onClick sends a GET
 * with it and the item id. A well-formed JSON reply with result code "200" causes the stored login
 * info to be rebuilt with the new face URL. The hosting Activity is then finished with RESULT_OK,
 * and the server's message is toasted for any parsed reply.
 */
package com.sollevik.shenbing.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.bean.User;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MyOnclickListener implements View.OnClickListener {

	private String photo;
	private Context context;
	MyApplication appcontext;
	private String pwd;
	private String id;
	private String telphone;
	private String ImgUrl;

	// 点击监听
	public MyOnclickListener(String photo, Context context, String id, String ImgUrl) {
		this.photo = photo;
		this.context = context;
		appcontext = (MyApplication) this.context.getApplicationContext();
		pwd = appcontext.getLoginInfo().getPwd();
		this.id = id;
		// Concatenating with "" turns the phone value into a String; a null value would become the
		// text "null".
		telphone = appcontext.getLoginInfo().getTelphone()+"";
		this.ImgUrl=ImgUrl;

	}

	@Override
	public void onClick(View v) {

		ChangeUserHead(telphone, id);

	}

	/**
	 * Each listener builds its own client; field initialisers run before the constructor body, so
	 * the client is ready by the first click.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	protected void ChangeUserHead(String telphone, String id) {
		asyncHttpClient.get(
				HttpConstants.ChangeUserHead,
				HttpConstants.ChangeUserHead(telphone, id), new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String str = new String(responseBody);
						
						JsonValidator jsonValidator = new JsonValidator();
						boolean rs = jsonValidator.validate(str);
						// Malformed JSON only shows a toast and leaves the login info untouched.
						if (!rs) {
							Toast.makeText(context, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						} else {
						ResponseData responseData = GsonUtil.fromJson(str, ResponseData.class);
						if (responseData.getResultcode().equals("200")) {
							// A fresh User copies the id, phone, password and name from the
							// current login, so only the face field changes when it is saved.
							User user = new User();
							user.setId(appcontext.getLoginInfo().getId());
							user.setTelphone(appcontext.getLoginInfo().getTelphone());
							user.setPwd(appcontext.getLoginInfo().getPwd());
							user.setFace(ImgUrl);
							user.setUsername(appcontext.getLoginInfo().getUsername());
							// The context must be an Activity, since it is cast to one right after
							// saving in order to report RESULT_OK and close the screen.
							appcontext.saveLoginInfo(user);
							
							((Activity) context).setResult(Activity.RESULT_OK);
							((Activity) context).finish();
						}
						// Runs for any parsed reply, so a non-200 code still shows the server's
						// message without changing the login.
						Toast.makeText(context, responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
					}
				}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// Network or HTTP errors only show a toast; no login data is changed.
						Toast.makeText(context, "提交数据失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

}
