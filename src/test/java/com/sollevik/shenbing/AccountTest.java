/*
 * Robolectric tests of login, registration, password recovery and reset, driving the real screens
 * through AppTest helpers against the local API server. Users are created straight on the server
 * with register. The tests then fill the screens with type, click, and wait for replies with await
 * or awaitToast, because responses arrive on other threads. Each test uses its own phone numbers,
 * so accounts made by one test do not collide with another's on the shared server.
 */
package com.sollevik.shenbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.sollevik.shenbing.activity.FindPwdActivity;
import com.sollevik.shenbing.activity.LoginActivity;
import com.sollevik.shenbing.activity.RegisterActivity;
import com.sollevik.shenbing.activity.ResetPwdActivity;
import com.sollevik.shenbing.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountTest extends AppTest {

	/**
	 * Starts a fresh LoginActivity, fills in phone and password and submits. The reply is not
	 * awaited, so callers wait for the screen to finish or for a toast.
	 */
	private static LoginActivity login(String phone, String pwd) {
		LoginActivity screen = start(LoginActivity.class);
		type(screen, R.id.login_telphone_edit_id, phone);
		type(screen, R.id.user_pwd_edit_id, pwd);
		click(screen, R.id.login_sumbit_btn_id);
		return screen;
	}

	@Test
	public void loginSavesEachUserAndFinishesOk() {
		// Two accounts show that the second login overwrites the stored login record instead of
		// keeping the first.
		register("13800000001", "小明", "abc123");
		register("13900000002", "小红", "xyz789");
		LoginActivity first = login("13800000001", "abc123");
		await(first::isFinishing);
		assertTrue(ShadowToast.showedToast("登录成功：小明"));
		// The login screen must finish with RESULT_OK for whoever started it.
		assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
		User user = app().getLoginInfo();
		assertEquals("小明", user.getUsername());
		assertEquals("13800000001", user.getTelphone());
		// The id is the only field the test never typed, so a non-empty value shows the server's
		// user record was saved.
		assertFalse(user.getId().isEmpty());

		LoginActivity second = login("13900000002", "xyz789");
		await(second::isFinishing);
		assertEquals("小红", app().getLoginInfo().getUsername());
	}

	@Test
	public void loginRefusesBadPhoneEmptyAndWrongPassword() {
		register("13800000003", "老王", "secret");
		// The bad-format and empty-password cases are refused on the screen, so toast() is read at
		// once without waiting.
		login("12345", "secret");
		assertEquals("不合法的电话号码", toast());
		login("13800000003", "");
		assertEquals("密码不能提交空值", toast());
		LoginActivity wrong = login("13800000003", "nope");
		awaitToast("手机号或密码错误");
		assertFalse(wrong.isFinishing());
		// A failed login must leave no stored id; getProperty gives null for a key that was never
		// written.
		assertNull(app().getLoginInfo().getId());
	}

	@Test
	public void loginEyeTogglesPasswordAndLinksOpenScreens() {
		LoginActivity screen = start(LoginActivity.class);
		EditText pwd = screen.findViewById(R.id.user_pwd_edit_id);
		click(screen, R.id.pwd_eye_show_btn_id);
		// Each click of the eye button flips the input type between a visible and a masked
		// password.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		click(screen, R.id.pwd_eye_show_btn_id);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		click(screen, R.id.register_tv_id);
		assertEquals(RegisterActivity.class.getName(), next(screen).getComponent().getClassName());
		click(screen, R.id.forget_pwd_tv_id);
		assertEquals(FindPwdActivity.class.getName(), next(screen).getComponent().getClassName());
	}

	/**
	 * Builds a filled registration form without submitting it.
	 */
	private static RegisterActivity fillRegister(String phone, String code, String name, String pwd, String sure) {
		RegisterActivity screen = start(RegisterActivity.class);
		type(screen, R.id.register_telphone_edit_id, phone);
		type(screen, R.id.register_code_edit_id, code);
		type(screen, R.id.register_username_edit_id, name);
		type(screen, R.id.register_pwd_edit_id, pwd);
		type(screen, R.id.register_sure_pwd_edit_id, sure);
		return screen;
	}

	@Test
	public void registerWithCodeCountsDownThenCreatesUser() {
		RegisterActivity screen = fillRegister("13700000004", "", "阿强", "pw1234", "pw1234");
		Button getCode = screen.findViewById(R.id.getCode_Btn_id);
		click(screen, R.id.getCode_Btn_id);
		// click idles the main looper, so the Countdown's first tick has already disabled the
		// button and set a seconds label.
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().endsWith("秒"));
		awaitToast("获取验证码成功：");
		// The code comes from the server so that the submit uses a valid one.
		type(screen, R.id.register_code_edit_id, api.codeFor("13700000004"));
		click(screen, R.id.register_success_btn_id);
		await(screen::isFinishing);
		assertTrue(ShadowToast.showedToast("注册成功："));
		// Logging in straight on the server confirms the account exists with the typed password.
		assertTrue(call("logins", "telphone", "13700000004", "pwd", "pw1234").contains("阿强"));

		// Moving the looper clock past 60 s lets the timer finish and restore the original label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(getCode.isEnabled());
		assertEquals("获取验证码", getCode.getText().toString());
	}

	@Test
	public void registerRefusesEmptyMismatchBadPhoneAndWrongCode() {
		// Each case changes one field: first an empty username, then passwords that differ, then a
		// bad phone number on the code button.
		click(fillRegister("13700000005", "1", "", "a", "a"), R.id.register_success_btn_id);
		assertEquals("以上内容不能为空", toast());
		click(fillRegister("13700000005", "1", "n", "a", "b"), R.id.register_success_btn_id);
		assertEquals("密码与确认密码不一致", toast());
		click(fillRegister("999", "", "", "", ""), R.id.getCode_Btn_id);
		assertEquals("不是电话号码", toast());
		// Asking for a code first means the server holds one for this number, so the submitted
		// 000000x is checked against it.
		call("getcode1", "mobile", "13700000005");
		RegisterActivity wrong = fillRegister("13700000005", "000000x", "n", "a", "a");
		click(wrong, R.id.register_success_btn_id);
		awaitToast("验证码错误");
		assertFalse(wrong.isFinishing());
	}

	@Test
	public void findPwdChecksCodeThenOpensReset() {
		register("13600000006", "小李", "old111");
		FindPwdActivity screen = start(FindPwdActivity.class);
		type(screen, R.id.find_telphone_edit_id, "13600000006");
		click(screen, R.id.getCode_Btn_id);
		awaitToast("获取验证码成功");
		String code = api.codeFor("13600000006");
		type(screen, R.id.find_code_edit_id, code);
		click(screen, R.id.findpwd_success_btn_id);
		// The screen finishes only after the server accepts the code and the properties are
		// written.
		await(screen::isFinishing);
		assertEquals(ResetPwdActivity.class.getName(), next(screen).getComponent().getClassName());
		// These properties are the hand-over to the reset screen, as FindPwdActivity writes them.
		assertEquals("13600000006", app().getProperty("telphone"));
		assertEquals(code, app().getProperty("code"));
	}

	@Test
	public void findPwdRefusesUnregisteredWrongCodeAndEmpty() {
		FindPwdActivity screen = start(FindPwdActivity.class);
		// With both fields empty the check happens before any request is sent.
		click(screen, R.id.findpwd_success_btn_id);
		assertEquals("以上内容不能为空", toast());
		type(screen, R.id.find_telphone_edit_id, "13600000099");
		click(screen, R.id.getCode_Btn_id);
		// The server refuses code requests for an unknown number, and the screen shows its
		// message.
		awaitToast("该手机号未注册");
		register("13600000007", "小周", "pw");
		call("fpwdcode", "mobile", "13600000007");
		type(screen, R.id.find_telphone_edit_id, "13600000007");
		type(screen, R.id.find_code_edit_id, "wrong");
		click(screen, R.id.findpwd_success_btn_id);
		awaitToast("验证码错误");
		// A wrong code stops before the properties are written.
		assertNull(app().getProperty("code"));
	}

	@Test
	public void resetPwdChangesPasswordForLogin() {
		register("13500000008", "小陈", "old222");
		call("fpwdcode", "mobile", "13500000008");
		// The hand-over properties are set directly, as a successful recovery would leave them.
		app().setProperty("telphone", "13500000008");
		app().setProperty("code", api.codeFor("13500000008"));
		ResetPwdActivity screen = start(ResetPwdActivity.class);
		// Submitting with no new password is refused on the screen.
		click(screen, R.id.resetpwd_sumbit_btn_id);
		assertEquals("密码不能为空", toast());
		type(screen, R.id.resetpwd_new_pwd_edit_id, "new333");
		click(screen, R.id.resetpwd_sumbit_btn_id);
		await(screen::isFinishing);
		assertTrue(ShadowToast.showedToast("密码修改成功"));

		// The old password must now fail and the new one succeed.
		login("13500000008", "old222");
		awaitToast("手机号或密码错误");
		await(login("13500000008", "new333")::isFinishing);
		assertEquals("小陈", app().getLoginInfo().getUsername());
	}
}
