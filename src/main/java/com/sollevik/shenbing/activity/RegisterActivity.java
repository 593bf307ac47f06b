/*
 * Handles user registration in two steps: asking for an SMS code for a phone number, then posting
 * phone, password, username and code. initfindbyid must run before init, because init attaches
 * listeners to the views it finds. The code button checks the number format, starts a 60-second
 * Countdown on itself and calls getcode. The submit button checks that all fields are filled and
 * that both passwords match, then calls regist. regist shows a spinner while the request runs and
 * closes the screen when the server returns "200".
 */
package com.sollevik.shenbing.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.sollevik.shenbing.weidgt.Countdown;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	TextView title_tv_center;
	private ImageView title_mv;
	Button getCodeBtn;
	EditText register_telphone_edit;
	EditText register_code_edit;
	EditText register_username_edit;
	EditText register_pwd_edit;
	EditText register_sure_pwd_edit;
	Button register_success_btn;
	String id;

	/**
	 * Created in regist's onStart and cancelled in its onFinish.
	 */
	private ProgressDialog m_pDialog;
	/**
	 * Replaced by a new Countdown on each valid code request.
	 */
	private Countdown counter;

	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.regist);
		initfindbyid();
		init();
	}

	private void initfindbyid() {
		title_tv_center = (TextView) findViewById(R.id.title_tv_center);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		getCodeBtn = (Button) findViewById(R.id.getCode_Btn_id);
		register_telphone_edit = (EditText) findViewById(R.id.register_telphone_edit_id);
		register_code_edit = (EditText) findViewById(R.id.register_code_edit_id);
		register_username_edit = (EditText) findViewById(R.id.register_username_edit_id);
		register_pwd_edit = (EditText) findViewById(R.id.register_pwd_edit_id);
		register_sure_pwd_edit = (EditText) findViewById(R.id.register_sure_pwd_edit_id);
		register_success_btn = (Button) findViewById(R.id.register_success_btn_id);
	}

	@SuppressLint("ShowToast")
	private void init() {
		title_tv_center.setText("注册");
		title_mv.setOnClickListener(this);
		register_success_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each field is compared with "" only, so a field holding just spaces passes this
				// check.
				if (register_telphone_edit.getText().toString().equals("")
						|| register_code_edit.getText().toString().equals("")
						|| register_username_edit.getText().toString()
								.equals("")
						|| register_pwd_edit.getText().toString().equals("")
						|| register_sure_pwd_edit.getText().toString()
								.equals("")) {
					Toast.makeText(RegisterActivity.this, "以上内容不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The passwords must match exactly. regist takes its arguments in the order
					// phone, password, username, code, which is not the order of the form fields.
					if (register_pwd_edit.getText().toString()
							.equals(register_sure_pwd_edit.getText().toString())) {
						regist(register_telphone_edit.getText().toString(),
								register_pwd_edit.getText().toString(),
								register_username_edit.getText().toString(),
								register_code_edit.getText().toString());
					} else {
						Toast.makeText(RegisterActivity.this, "密码与确认密码不一致",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		getCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// matches() needs the whole string to fit: 11 digits, starting with 1, then a
				// digit from 3 to 8. Example: "13812345678" passes; "12812345678" and "1381234567"
				// fail.
				if (register_telphone_edit.getText().toString()
						.matches("^[1][3-8]\\d{9}")) {
					// Counts down 60000 ms in 1000 ms steps on the button. It starts before the
					// request, so it runs even if the request fails.
					counter = new Countdown(getCodeBtn, 60000, 1000);
					counter.start();
					getcode(register_telphone_edit.getText().toString());
				} else {
					Toast.makeText(RegisterActivity.this, "不是电话号码", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	protected void getcode(String telphone) {

		asyncHttpClient.get(HttpConstants.RegisterCode,
				HttpConstants.getcode(telphone),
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
							Toast.makeText(RegisterActivity.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						} else {
							ResponseData responseData = GsonUtil.fromJson(
									result, ResponseData.class);
							// Success is judged by the "200" code in the JSON body; any other code
							// shows the server's message.
							if (responseData.getResultcode().equals("200")) {

								Toast.makeText(RegisterActivity.this, "获取验证码成功："
										, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(RegisterActivity.this,
										responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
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

						Toast.makeText(RegisterActivity.this, "提交数据失败", Toast.LENGTH_SHORT)
								.show();
					}

				});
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

	protected void regist(String telphone, String pwd, String username,
			String code) {

		// Sent as a POST with the form values built by HttpConstants.register.
		asyncHttpClient.post(HttpConstants.RegisterUser, HttpConstants.register(
				telphone, pwd, username, code), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The spinner can be cancelled by the user, which hides it but does not stop the
				// request.
				m_pDialog = new ProgressDialog(RegisterActivity.this);
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				m_pDialog.setMessage("正在加载数据，请稍等……");
				m_pDialog.setIndeterminate(false);
				m_pDialog.setCancelable(true);
				m_pDialog.show();
			};

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				String result = new String(responseBody);
				JsonValidator jsonValidator = new JsonValidator();
				if (!jsonValidator.validate(result)) {
					Toast.makeText(RegisterActivity.this, "服务器json格式错误,正在抢修",
							Toast.LENGTH_LONG).show();
				} else {
					ResponseData responseData = GsonUtil.fromJson(result,
							ResponseData.class);
					if (responseData.getResultcode().equals("200")) {
						Toast.makeText(RegisterActivity.this, "注册成功：", Toast.LENGTH_SHORT)
								.show();
						// The screen closes only on success, so after a failure the user's input
						// stays in the form.
						finish();
					} else {
						Toast.makeText(RegisterActivity.this,
								responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the spinner is dismissed either
				// way.
				if (m_pDialog != null) {
					m_pDialog.cancel();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				Toast.makeText(RegisterActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
			}

		});
	}
}
