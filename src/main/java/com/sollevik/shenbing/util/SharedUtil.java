/*
 * Passes the given text to the system share sheet as a plain-text ACTION_SEND wrapped in a
 * chooser.
 */
package com.sollevik.shenbing.util;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：交给系统的分享面板
 */
public class SharedUtil {

	public static void showShare(Context context, String text, String imagePath, boolean silent, String platform,
			boolean captureView, String url) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, "分享"));
	}
}
