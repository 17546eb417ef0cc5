package com.wellebex.winner.quoteformat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 字符串、尺寸与提示工具
 */
public class StringUtils {
	public static int dipToPx(float dip) {
		return (int) (dip * WinnerApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float getDimension(int id) {
		return WinnerApplication.getInstance().getResources().getDimension(id);
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static float pxToSp(float px) {
		return px / WinnerApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
	}

	public static void showAlert(Context context, String message) {
		showAlert(context, message, null);
	}

	/**
	 * 提示框，确定按钮执行listener
	 */
	public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle("提示信息").setMessage(message).setPositiveButton("确定", listener)
				.show();
	}

	public static void showMessage(Context context, String message) {
		showAlert(context, message);
	}

	public static void showToast(String message) {
		Toast.makeText(WinnerApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
}
