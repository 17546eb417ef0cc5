/*
 * Reports the authentication result, plus connect and close events that carry the service
 * involved.
 */
package com.wellebex.armo.sdk.interfaces.net;

/**
 * 连接状态的回调
 */
public interface NetworkStatusListener {
	/** 认证结果，0为通过，-106为失败 */
	public void onAuthenticate(int result);

	public void onClose(INetworkService service);

	public void onConnect(INetworkService service, boolean connect);
}
