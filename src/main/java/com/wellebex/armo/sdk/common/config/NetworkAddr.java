/*
 * Describes one server: the IP with plain and SSL ports is fixed at construction, and the license
 * bytes plus a keystore with its password are set later. Every instance reports the same 10000 ms
 * connect timeout.
 */
package com.wellebex.armo.sdk.common.config;

/**
 * 一个服务器地址，由调用方（如设置文件）给出：IP、TCP端口、SSL端口，以及该地址的许可证数据
 * 和SSL通道用的BKS客户端密钥库
 */
public class NetworkAddr {
	private static final int CONNECT_TIME_OUT = 10000;
	private String ip;
	private int netPort;
	private int sslPort;
	private byte[] licenseBytes;
	private byte[] keyBytes;
	private String sslPwd;

	public NetworkAddr(String ip, int netPort, int sslPort) {
		this.ip = ip;
		this.netPort = netPort;
		this.sslPort = sslPort;
	}

	/**
	 * Uses netPort, not sslPort: a host with netPort 9999 gives "host:9999".
	 */
	public String getCompleteAddr() {
		return ip + ":" + netPort;
	}

	/** 建立连接的超时（毫秒） */
	public int getConnectTimeOut() {
		return CONNECT_TIME_OUT;
	}

	public String getIp() {
		return ip;
	}

	/** BKS密钥库的内容 */
	public byte[] getKeyBytes() {
		return keyBytes;
	}

	public byte[] getLicenseBytes() {
		return licenseBytes;
	}

	public int getNetPort() {
		return netPort;
	}

	public String getSSLPWD() {
		return sslPwd;
	}

	public int getSslPort() {
		return sslPort;
	}

	/** 设置SSL通道的BKS密钥库及其密码（密钥库和密钥共用） */
	public void setKeyBytes(byte[] keyBytes, String sslPwd) {
		this.keyBytes = keyBytes;
		this.sslPwd = sslPwd;
	}

	public void setLicenseBytes(byte[] licenseBytes) {
		this.licenseBytes = licenseBytes;
	}
}
