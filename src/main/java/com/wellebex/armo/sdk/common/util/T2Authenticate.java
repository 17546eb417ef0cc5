/*
 * Builds a CommonBizPacket from the service environment's license bytes, wraps it in a newly
 * numbered event and sends it through postEventForLogin. The caller keeps the returned number to
 * recognise the reply.
 */
package com.wellebex.armo.sdk.common.util;

import com.wellebex.armo.sdk.common.busi.CommonBizPacket;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.common.net.NetworkService;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 连接后的许可证认证：把环境中的许可证数据作为功能32的请求直接发给服务器
 */
public class T2Authenticate {
	public static final int FUNCTION_ID = 32;
	private NetworkService mService;

	public T2Authenticate(NetworkService service) {
		mService = service;
	}

	/**
	 * @return 认证请求的事件号，应答带同一事件号
	 */
	public int execute() {
		CommonBizPacket packet = new CommonBizPacket(mService.getEnvironment().getLicenseBytes());
		// Set before setBizPacket, which copies this function number into the event.
		packet.setFunctionId(FUNCTION_ID);
		INetworkEvent event = EventFactory.getEvent();
		event.setBizPacket(packet);
		mService.postEventForLogin(event);
		return event.getEventId();
	}
}
