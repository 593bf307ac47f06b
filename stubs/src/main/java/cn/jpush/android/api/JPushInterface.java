/*
 * Stand-in for the JPush Android client (push service, not rebuilt; no registry serves it).
 * It keeps only the stopped/resumed state of push for this process.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean stopped = true;

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}
}
