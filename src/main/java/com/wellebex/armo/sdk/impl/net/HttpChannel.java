/*
 * Adds nothing to NetChannel; it only passes the service on to its constructor.
 */
package com.wellebex.armo.sdk.impl.net;

import com.wellebex.armo.sdk.common.net.NetworkService;

/**
 * 连接类型0：与NetChannel相同的T2帧（含许可证认证），连到地址的TCP端口
 */
public class HttpChannel extends NetChannel {
	public HttpChannel(NetworkService service) {
		super(service);
	}
}
