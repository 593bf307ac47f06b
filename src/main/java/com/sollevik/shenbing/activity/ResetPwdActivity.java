/*
 * Screen that sends a new password to the server together with the code and phone number held in
 * the application's properties. onCreate hides the action bar, inflates the layout, looks up the
 * views and then wires the listeners, in that order because init uses the views found just before
 * it. The submit button checks the field and calls reset. reset's asynchronous POST shows a
 * spinner while it runs and closes the screen only when the server answers with result code "200".
 * The title image acts as a back button through the activity's own onClick.
 */
package com.sollevik.shenbing.activity;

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
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
	EditText resetpwd_new_pwd_edit;
	Button resetpwd_sumbit_btn;
	TextView title_tv_center;
	MyApplication appcontext;
	/**
	 * One client per activity instance; each submit issues a separate POST through it.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private ProgressDialog m_pDialog;
	private ImageView title_mv;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.resetpwd);
		initfindbyid();
		init();
	}
	private void initfindbyid() {
		resetpwd_new_pwd_edit = (EditText) findViewById(R.id.resetpwd_new_pwd_edit_id);
		resetpwd_sumbit_btn = (Button) findViewById(R.id.resetpwd_sumbit_btn_id);
		title_tv_center = (TextView) findViewById(R.id.title_tv_center);
		title_mv=(ImageView)findViewById(R.id.title_mv);
	}
	private void init() {
		title_mv.setOnClickListener(this);
		appcontext = (MyApplication)MyApplication.getContext();
		title_tv_center.setText("重置密码");
		resetpwd_sumbit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is refused, so input of spaces alone still reaches
				// reset. The code and phone number are read from MyApplication properties at click
				// time, so whatever values are stored at that moment are sent.
				if (!resetpwd_new_pwd_edit.getText().toString().equals("")) {
					reset(resetpwd_new_pwd_edit.getText().toString(), appcontext.getProperty("code"), appcontext.getProperty("telphone"));
				} else {
					Toast.makeText(ResetPwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the title image is registered with this listener; the submit button has its own
		// anonymous listener.
		switch (v.getId()) {
		case R.id.title_mv:
			finish();
			break;
		default:
			break;
		}
	}
	protected void reset(String pwd, String cod, String tel) {
		this.asyncHttpClient.post(HttpConstants.ModifyPwd,HttpConstants.updatepwd(pwd, cod, tel), new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// A new dialog is built for each request and stored in the field that
						// onFinish later cancels.
						m_pDialog = new ProgressDialog(ResetPwdActivity.this);
						m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						m_pDialog.setMessage("正在加载数据，请稍等……");
						m_pDialog.setIndeterminate(false);
						m_pDialog.setCancelable(true);
						m_pDialog.show();
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						JsonValidator jsonValidator = new JsonValidator();
						// A body that fails validation is never handed to Gson; the user gets a
						// notice and the screen stays open.
						if (!jsonValidator.validate(result)) {
							Toast.makeText(ResetPwdActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						}else {
							ResponseData responseData=GsonUtil.fromJson(result, ResponseData.class);
							// The server's message is shown in both branches. Only "200" closes
							// the screen; any other code leaves the user on it to try again.
							if (responseData.getResultcode().equals("200")) {
								Toast.makeText(ResetPwdActivity.this, responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(ResetPwdActivity.this, responseData.getResultmsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish follows both success and failure, so the spinner is dismissed
						// either way.
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(ResetPwdActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
						
					}
				});
	}
	
}
