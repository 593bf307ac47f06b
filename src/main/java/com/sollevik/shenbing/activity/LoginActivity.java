/*
 * Shows a phone-and-password login screen, checks the input locally, and posts it to the server
 * with an AsyncHttpClient. init wires the click handlers, and the submit handler calls getlogin
 * only when the phone matches the pattern and the password is non-empty. getlogin's response
 * handler shows a progress dialog from onStart until onFinish. On a result code of "200" the user
 * details are stored through the application object, push is resumed if stopped, RESULT_OK is set
 * and the screen closes; any other outcome leaves the screen open with a toast.
 */
package com.sollevik.shenbing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sollevik.shenbing.R;
import com.sollevik.shenbing.app.constans.HttpConstants;
import com.sollevik.shenbing.application.MyApplication;
import com.sollevik.shenbing.bean.ResponseData;
import com.sollevik.shenbing.bean.User;
import com.sollevik.shenbing.util.GsonUtil;
import com.sollevik.shenbing.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * The title-bar back icon is handled by onClick below; the other views get anonymous listeners in
 * init.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_mv;
    TextView title_tv_center;
    /**
     * One client per screen; each submit reuses it for the login POST.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    MyApplication appcontext;

    TextView register_tv;
    TextView forget_pwd_tv;
    ImageView pwd_eye_show_btn;
    EditText user_pwd_edit;
    Button login_sumbit_btn;
    EditText login_telphone_edit;
    /**
     * A new dialog is created in each request's onStart and cancelled in onFinish, so it only
     * exists while a request is in flight.
     */
    private ProgressDialog m_pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.login);
        // Views must be looked up before init, because init attaches listeners to these fields.
        initfindbyid();
        init();

    }

    private void initfindbyid() {
        title_mv = (ImageView) findViewById(R.id.title_mv);
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        register_tv = (TextView) findViewById(R.id.register_tv_id);
        forget_pwd_tv = (TextView) findViewById(R.id.forget_pwd_tv_id);
        pwd_eye_show_btn = (ImageView) findViewById(R.id.pwd_eye_show_btn_id);
        user_pwd_edit = (EditText) findViewById(R.id.user_pwd_edit_id);
        login_sumbit_btn = (Button) findViewById(R.id.login_sumbit_btn_id);
        login_telphone_edit = (EditText) findViewById(R.id.login_telphone_edit_id);
    }

    private void init() {
        title_mv.setOnClickListener(this);
        // Kept for saveLoginInfo and the push calls made from the response handler.
        appcontext = (MyApplication) getApplicationContext();
        title_tv_center.setText("登录");


        register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        forget_pwd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,FindPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        pwd_eye_show_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flageyepwd mirrors what the field shows: false means masked. Each tap swaps the
                // input type and flips the flag, so two taps return to the masked state.
                if (flageyepwd == false) {
                    user_pwd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    flageyepwd = true;
                } else {
                    user_pwd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flageyepwd = false;

                }
            }
        });
        login_sumbit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches() must cover the whole string: 11 digits, starting with 1, with a second
                // digit from 3 to 8. For example 13912345678 passes, while 12912345678 or a
                // 10-digit number gets the invalid-number toast.
                if(login_telphone_edit.getText().toString().matches("^[1][3-8]\\d{9}")) {
                // Only an exactly empty password is refused; whitespace-only input is still sent.
                if(!user_pwd_edit.getText().toString().equals("")){
                    getlogin(login_telphone_edit.getText().toString(),user_pwd_edit.getText().toString());
                }else {
                    Toast.makeText(LoginActivity.this,"密码不能提交空值",Toast.LENGTH_SHORT).show();
                }
                }else {
                    Toast.makeText(LoginActivity.this,"不合法的电话号码",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    boolean flageyepwd = false;
    /**
     * Posts the parameters built by HttpConstants.login to HttpConstants.RegisterLogin. The
     * handler's callbacks are delivered through the library's handler, which is why they can touch
     * views and show toasts.
     */
    protected void getlogin(String telphone ,String pwd){
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is cancelable, so the user can dismiss it while the request keeps
                // running; the response is still handled afterwards.
                m_pDialog = new ProgressDialog(LoginActivity.this);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                m_pDialog.setMessage("正在加载数据，请稍等……");
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(true);
                m_pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String str = new String(responseBody);
                JsonValidator validator = new JsonValidator();
                // Invalid JSON stops here with a toast, before Gson parsing is attempted.
                if (!validator.validate(str)) {
                    Toast.makeText(LoginActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
                }else {
                ResponseData data = GsonUtil.fromJson(str, ResponseData.class);
                    // The result code is compared as a string. Only "200" counts as a successful
                    // login; any other code shows the server's resultmsg.
                    if(data.getResultcode().equals("200")){
                        User user=new User();
                        user.setId(data.getResultvalue().getUser().getId());
                        user.setUsername(data.getResultvalue().getUser().getUsername());
                        user.setFace(data.getResultvalue().getUser().getFace());
                        // Phone and password are read back from the edit fields when the response
                        // arrives, not taken from getlogin's arguments. Edits made while the
                        // request was running therefore end up in the saved User.
                        user.setTelphone(login_telphone_edit.getText().toString());
                        user.setPwd(user_pwd_edit.getText().toString());
                        appcontext.saveLoginInfo(user);
                        // Push delivery is resumed only when it is currently stopped.
                        if(JPushInterface.isPushStopped(appcontext)){
                            JPushInterface.resumePush(appcontext);
                        }
                        Toast.makeText(LoginActivity.this,"登录成功："+data.getResultvalue().getUser().getUsername(),Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells an activity that started this one for a result that the
                        // login went through, before finish closes the screen.
                        setResult(RESULT_OK);
                        LoginActivity.this.finish();
                        Toast.makeText(LoginActivity.this,"登录成功："+"",Toast.LENGTH_SHORT).show();
                    }else {

                        Toast.makeText(LoginActivity.this,data.getResultmsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure; the null check guards against the
                // dialog never having been created.
                if (m_pDialog!=null){
                    m_pDialog.cancel();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP errors only show a toast, and the screen stays open for another
                // attempt.
                Toast.makeText(LoginActivity.this,"提交数据失败",Toast.LENGTH_SHORT).show();
            }
        };
        asyncHttpClient.post(HttpConstants.RegisterLogin, HttpConstants.login(telphone,pwd),asyncHttpResponseHandler);

    }
    @Override
    public void onClick(View v) {
        // Only the title-bar back icon is registered with this listener; tapping it closes the
        // screen without setting a result.
        switch (v.getId()) {
            case R.id.title_mv:
                finish();
                break;

        }
    }


}
