/*
 * Each callback receives the connection type code (0 HTTP, 1 TCP, 2 HTTPS, 3 SSL).
 */
package com.wellebex.armo.sdk.interfaces.net;

/**
 * 按连接类型通知连接的建立、重连、失败和断开
 */
public interface NetConnStatusListener {
	public void onConnectClosed(int connType);

	public void onConnectFailed(int connType);

	public void onConnectSuccess(int connType);

	public void onReConnect(int connType);
}
