/*
 * Timer that disables a button and shows the whole seconds left on each tick, then re-enables it
 * and restores the label it had when the timer was built.
 */
package com.sollevik.shenbing.weidgt;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时
 */
public class Countdown extends CountDownTimer {
	private Button button;
	private CharSequence text;

	public Countdown(Button button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.text = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division: 59999 ms shows 59.
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(text);
	}
}
