/*
 * Maps a network error number to its message. 0 gives an empty string, and an unknown number gives
 * the generic text with the number appended, e.g. -5 gives "网络错误-5".
 */
package com.wellebex.armo.sdk.interfaces.error;

/**
 * 网络错误号的说明
 */
public class ErrorUtils {
	public static String getErrorInfoByNo(int errorNo) {
		switch (errorNo) {
		case 0:
			return "";
		case -101:
			return "连接已关闭";
		case -106:
			return "认证失败";
		case -10200:
			return "请求超时";
		case -10300:
			return "网络未连接";
		case -10400:
			return "网络不可用";
		case -10500:
			return "连接服务器失败";
		default:
			return "网络错误" + errorNo;
		}
	}
}
