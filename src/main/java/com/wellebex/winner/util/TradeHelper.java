/*
 * Formats compact login dates and times for display, and keeps one static trade listener that each
 * set call replaces.
 */
package com.wellebex.winner.util;

import com.wellebex.winner.quoteformat.StringUtils;

/**
 * 交易工具：登录时间的格式与交易监听者
 */
public class TradeHelper {
	private static TradeListener tradeListener;

	/**
	 * 登录日期yyyyMMdd与时间HHmmss合成"yyyy-MM-dd HH:mm:ss"；不是这种格式时以空格相连，缺一项时为null
	 */
	public static String formatLoginTime(String date, String time) {
		if (StringUtils.isEmpty(date) || StringUtils.isEmpty(time)) {
			return null;
		}
		// Only an eight-digit date with a time of one to six digits is reformatted. The time is
		// left-padded, so date "12345678" with time "93005" gives "1234-56-78 09:30:05". Any other
		// shape is joined as it stands.
		if (!date.matches("\\d{8}") || !time.matches("\\d{1,6}")) {
			return date + " " + time;
		}
		String hms = String.format("%06d", Integer.parseInt(time));
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) + " " + hms.substring(0, 2)
				+ ":" + hms.substring(2, 4) + ":" + hms.substring(4);
	}

	public static void setTradeListener(TradeListener listener) {
		tradeListener = listener;
	}
}
