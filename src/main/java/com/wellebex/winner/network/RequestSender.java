/*
 * Wraps a packet in a new network event from EventFactory, tags it with a sender id (0 unless
 * given), and posts it with the handler to the application's network service.
 */
package com.wellebex.winner.network;

import android.os.Handler;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 发送请求报文，应答交给handler
 */
public class RequestSender {
	/**
	 * @return 请求事件的编号
	 */
	public static int send(TablePacket packet, Handler handler) {
		return send(packet, handler, 0);
	}

	/**
	 * @param senderId 发送者编号，应答带回同一编号
	 * @return 请求事件的编号
	 */
	public static int send(TablePacket packet, Handler handler, int senderId) {
		INetworkEvent event = EventFactory.getEvent();
		event.setBizPacket(packet);
		event.setSenderId(senderId);
		WinnerApplication.getInstance().getNetworkService().postEvent(event, handler);
		// Callers such as the vote page store this id to tell one request's reply from another's.
		return event.getEventId();
	}
}
