/*
 * Builds alert dialogs whose body is the customview layout, and puts that body in the static
 * CustomView so callers can find its buttons.
 */
package com.sollevik.shenbing.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.shenbing.R;

public class UIHelper {
	/** 最近一次 myBuilder 生成的对话框内容 */
	public static View CustomView;

	/** 请先登录 对话框 */
	public static AlertDialog.Builder myBuilder(Context context) {
		// Each call replaces CustomView.
		CustomView = LayoutInflater.from(context).inflate(R.layout.customview, null);
		return new AlertDialog.Builder(context).setView(CustomView);
	}
}
