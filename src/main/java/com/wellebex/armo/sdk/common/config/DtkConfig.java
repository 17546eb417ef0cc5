/*
 * Single shared configuration reached through getInstance. The heartbeat delay (30000 ms), request
 * timeout (10000 ms) and push listener limit (10) have no setters, so they always keep these
 * defaults. Packet logging, markId and the post-authentication listener can be changed by callers.
 */
package com.wellebex.armo.sdk.common.config;

/**
 * SDK的全局配置
 */
public class DtkConfig {
	private static final DtkConfig instance = new DtkConfig();

	private int heartBeatTime = 30000;
	private int soTimeOut = 10000;
	private int pushListenerSize = 10;
	private boolean logPacketJug = false;
	/**
	 * Null until setMarkId is called.
	 */
	private String markId;
	/**
	 * Null until set, so code calling afterAuthenticate has to check it first.
	 */
	private NetworkNotifyListener networkNotifyListener;

	public static DtkConfig getInstance() {
		return instance;
	}

	/** 多久没有收到数据后开始发心跳（毫秒） */
	public int getHeartBeatTime() {
		return heartBeatTime;
	}

	/** 是否在日志中打出收发的报文 */
	public boolean getLogPacketJug() {
		return logPacketJug;
	}

	public String getMarkId() {
		return markId;
	}

	public NetworkNotifyListener getNetworkNotifyListener() {
		return networkNotifyListener;
	}

	/** 推送监听的最大个数 */
	public int getPushListenerSize() {
		return pushListenerSize;
	}

	/** 请求的全局超时（毫秒） */
	public int getSoTimeOut() {
		return soTimeOut;
	}

	public void setLogPacketJug(boolean logPacketJug) {
		this.logPacketJug = logPacketJug;
	}

	public void setMarkId(String markId) {
		this.markId = markId;
	}

	public void setNetworkNotifyListener(NetworkNotifyListener listener) {
		this.networkNotifyListener = listener;
	}

	/**
	 * 认证通过后的一次性通知
	 */
	public interface NetworkNotifyListener {
		public void afterAuthenticate();
	}
}
