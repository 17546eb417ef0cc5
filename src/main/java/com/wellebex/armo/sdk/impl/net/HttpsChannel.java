/*
 * Adds nothing to SslChannel beyond passing the service on to its constructor.
 */
package com.wellebex.armo.sdk.impl.net;

import com.wellebex.armo.sdk.common.net.NetworkService;

/**
 * 连接类型2：与SslChannel相同的TLS上的T2帧（含许可证认证），连到地址的SSL端口
 */
public class HttpsChannel extends SslChannel {
	public HttpsChannel(NetworkService service) {
		super(service);
	}
}
