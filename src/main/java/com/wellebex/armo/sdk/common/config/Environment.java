/*
 * Mutable holder for license bytes; the value is null until setLicenseBytes is called, and the
 * array is stored as given without copying.
 */
package com.wellebex.armo.sdk.common.config;

/**
 * 连接的运行环境：当前地址的许可证数据，由认证发给服务器
 */
public class Environment {
	private byte[] licenseBytes;

	public byte[] getLicenseBytes() {
		return licenseBytes;
	}

	public void setLicenseBytes(byte[] licenseBytes) {
		this.licenseBytes = licenseBytes;
	}
}
