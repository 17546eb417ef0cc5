/*
 * Checks interface state only: any interface that is up counts as available, loopback included,
 * and a SocketException counts as unavailable after its stack trace is printed.
 */
package com.wellebex.armo.sdk.common.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态
 */
public class NetworkUtils {
	/**
	 * 有任一网络接口处于启用状态时为true（回环也算：服务器可以在本机）
	 */
	public static boolean isNetworkAvailable() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				if (interfaces.nextElement().isUp()) {
					return true;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return false;
	}
}
