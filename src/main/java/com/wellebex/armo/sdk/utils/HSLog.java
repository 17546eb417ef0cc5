/*
 * Passes tag and message straight to Android's Log.d.
 */
package com.wellebex.armo.sdk.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class HSLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
