/*
 * Static helpers used by the quote screens. They convert between dp, px and sp using the
 * application's display metrics, and shorten numbers with Chinese units. They also strip alignment
 * spaces from names, classify codes by market and kind, and show dialogs and toasts. Resource and
 * metric lookups go through the WinnerApplication singleton.
 */
package com.wellebex.winner.quoteformat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.application.base.WinnerApplication;

import java.text.DecimalFormat;

/**
 * 字符串、尺寸与提示工具，及行情的数字格式与代码类别
 */
public class StringUtils {
	/** 期权的品种（股票市场中） */
	private static final int KIND_OPTION = 6;

	/**
	 * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3 dip at
	 * density 2.75 is 8.25, plus 0.5 is 8.75, which becomes 8.
	 */
	public static int dipToPx(float dip) {
		return (int) (dip * WinnerApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 数字按万、亿缩写并保留digits位小数（123456789为"1.23亿"）；不足一万的最多保留digits位小数；不是数字的原样返回
	 */
	public static String formatNumber(String text, int digits) {
		double value;
		try {
			// Any parse failure returns the text unchanged, including a null text, because
			// Double.parseDouble(null) throws NullPointerException, which is a RuntimeException.
			value = Double.parseDouble(text);
		} catch (RuntimeException e) {
			return text;
		}
		String unit = "";
		// The thresholds test the absolute value, so negative numbers get units too: -25000
		// becomes -2.5 with 万.
		if (Math.abs(value) >= 100000000) {
			value /= 100000000;
			unit = "亿";
		} else if (Math.abs(value) >= 10000) {
			value /= 10000;
			unit = "万";
		}
		DecimalFormat format = new DecimalFormat("0");
		format.setMaximumFractionDigits(digits);
		// Only abbreviated values get fixed decimals. With digits 2, 25000 gives "2.50万", while
		// 12.5 stays "12.5" and 3 stays "3".
		if (unit.length() > 0) {
			format.setMinimumFractionDigits(digits);
		}
		return format.format(value) + unit;
	}

	/**
	 * 去掉名称中用于对齐的半角、全角空格
	 */
	public static String formatStockName(String name) {
		// A null name throws NullPointerException.
		return name.replaceAll("[ \u3000]", "");
	}

	public static DecimalFormat getPercentFormat() {
		// A new instance on each call keeps callers from sharing a DecimalFormat, which is not
		// thread-safe. The pattern always gives exactly two decimals, so 1.5 becomes "1.50".
		return new DecimalFormat("0.00");
	}

	/**
	 * 价格单位：原始价格除以它得到元；取代码的证券类别的，未知类别为1000
	 */
	public static int getPriceUnit(CodeInfo code) {
		// Looks the code type up in the QuoteSimpleInitPacket singleton. When the lookup returns
		// null, the unit is 1000, so a raw price of 12340 reads as 12.34.
		SimpleSecuType secu = QuoteSimpleInitPacket.getInstance().getSecuType(code.getCodeType());
		return secu == null ? 1000 : secu.priceUnit;
	}

	public static float getDimension(int id) {
		return WinnerApplication.getInstance().getResources().getDimension(id);
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	/** 期货市场 */
	public static boolean isFutures(CodeInfo code) {
		return code.getMarket() == 0x2000;
	}

	/** 股票市场中的期权 */
	public static boolean isOption(int codeType) {
		// Both tests must hold: MakeMarket(codeType) must equal 0x1000, and the low eight bits of
		// codeType must equal KIND_OPTION. A low byte of 0x06 passes the second test and 0x07
		// fails it.
		return MarketTypeUtils.MakeMarket(codeType) == 0x1000 && (codeType & 0xFF) == KIND_OPTION;
	}

	public static boolean isZero(float value) {
		// The 1e-6 tolerance treats tiny float rounding leftovers as zero. ValueCalculator checks
		// its divisors with this before dividing.
		return Math.abs(value) < 0.000001f;
	}

	public static float pxToSp(float px) {
		// Divides by scaledDensity, the inverse of font scaling, so 30 px at a scaledDensity of 2
		// gives 15 sp.
		return px / WinnerApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
	}

	public static void showAlert(Context context, String message) {
		showAlert(context, message, null);
	}

	/**
	 * 提示框，确定按钮执行listener
	 */
	public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
		// A null listener still shows the button, and clicking it dismisses the dialog.
		new AlertDialog.Builder(context).setTitle("提示信息").setMessage(message).setPositiveButton("确定", listener)
				.show();
	}

	public static void showMessage(Context context, String message) {
		// Shows a modal dialog, not a toast; showToast gives the short transient message.
		showAlert(context, message);
	}

	/** 其他市场（0x4000，按日结算的现货延期等）与昨结算价比较涨跌 */
	public static boolean usesPreSettlement(CodeInfo code) {
		return code.getMarket() == 0x4000;
	}

	public static void showToast(String message) {
		// The application context lets this run without an Activity, but Toast.makeText still
		// needs a thread that has a Looper.
		Toast.makeText(WinnerApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
}
