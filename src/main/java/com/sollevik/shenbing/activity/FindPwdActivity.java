/*
 * Password-recovery screen: the user enters a phone number, asks for a code, then submits the
 * number and the code to the server for checking. Both buttons go through request, which sends an
 * asynchronous GET and handles the reply in its callback. The match flag decides what a successful
 * reply does: it either only shows a toast, or it stores the number and code as the application
 * properties "telphone" and "code" and moves on to ResetPwdActivity. The code button also starts a
 * 60-second Countdown that keeps it disabled while it runs.
 */
package com.sollevik.shenbing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.sollevik.shenbing.weidgt.Countdown;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 找回密码：验证码校验通过后保存手机号和验证码，进入重置密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
	TextView title_tv_center;
	private ImageView title_mv;
	Button getCodeBtn;
	EditText find_telphone_edit;
	EditText find_code_edit;
	Button findpwd_success_btn;
	MyApplication appcontext;
	/**
	 * Created anew on each accepted code request; while it runs, getCodeBtn is disabled and shows
	 * the seconds left.
	 */
	private Countdown counter;

	/**
	 * One client serves both kinds of request from this screen.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout draws its own title bar (title_tv_center and title_mv), so the platform bar
		// is hidden.
		getActionBar().hide();
		setContentView(R.layout.findpwd);
		// Views must be bound before init attaches listeners to them.
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		title_tv_center = (TextView) findViewById(R.id.title_tv_center);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		getCodeBtn = (Button) findViewById(R.id.getCode_Btn_id);
		find_telphone_edit = (EditText) findViewById(R.id.find_telphone_edit_id);
		find_code_edit = (EditText) findViewById(R.id.find_code_edit_id);
		findpwd_success_btn = (Button) findViewById(R.id.findpwd_success_btn_id);
	}

	private void init() {
		appcontext = (MyApplication) getApplicationContext();
		title_tv_center.setText("找回密码");
		title_mv.setOnClickListener(this);
		getCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// matches() needs the whole text to fit: a 1, a digit from 3 to 8, then nine more
				// digits, eleven in all. 13600000006 passes; 12345, or a number with spaces, does
				// not.
				if (find_telphone_edit.getText().toString().matches("^[1][3-8]\\d{9}")) {
					// Runs 60000 ms in 1000 ms ticks; the button shows the seconds left and stays
					// disabled until onFinish restores its label.
					counter = new Countdown(getCodeBtn, 60000, 1000);
					counter.start();
					request(HttpConstants.fpwdcode, HttpConstants.getcode(find_telphone_edit.getText().toString()), false);
				} else {
					Toast.makeText(FindPwdActivity.this, "不是电话号码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findpwd_success_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only empty fields are refused here; the code itself is checked by the server.
				if (find_telphone_edit.getText().toString().equals("") || find_code_edit.getText().toString().equals("")) {
					Toast.makeText(FindPwdActivity.this, "以上内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					request(HttpConstants.MatchCode, HttpConstants.matchtelcode(find_telphone_edit.getText().toString(),
							find_code_edit.getText().toString()), true);
				}
			}
		});
	}

	/** match: 校验验证码（否则为获取验证码） */
	protected void request(String url, RequestParams params, final boolean match) {
		// Read when the request is sent, so the values stored on success are the ones submitted,
		// even if the fields change before the reply comes.
		final String telphone = find_telphone_edit.getText().toString();
		final String code = find_code_edit.getText().toString();
		asyncHttpClient.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				// A body that is not one JSON value, such as an HTML error page, stops here before
				// Gson parses it.
				if (!new JsonValidator().validate(result)) {
					Toast.makeText(FindPwdActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
					return;
				}
				ResponseData responseData = GsonUtil.fromJson(result, ResponseData.class);
				// Any resultcode other than "200" shows the server's own resultmsg, for both kinds
				// of request.
				if (!responseData.getResultcode().equals("200")) {
					Toast.makeText(FindPwdActivity.this, responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
				} else if (!match) {
					Toast.makeText(FindPwdActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
				} else {
					// Kept in the config preferences as the hand-over to the next screen; the
					// tests set these same two keys before they start ResetPwdActivity.
					appcontext.setProperty("telphone", telphone);
					appcontext.setProperty("code", code);
					startActivity(new Intent(FindPwdActivity.this, ResetPwdActivity.class));
					// Finishing here means Back from the reset screen does not return to this
					// form.
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Network and HTTP errors give one generic toast; a countdown that has started
				// keeps running.
				Toast.makeText(FindPwdActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back icon is routed here; the two buttons have their own listeners.
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		default:
			break;
		}
	}
}
