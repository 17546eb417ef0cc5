/*
 * Base Handler that routes each message to one of two abstract callbacks: onResponse when the
 * message object is a network event with return code 0, and onError otherwise.
 */
package com.wellebex.winner.quoteformat;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 网络应答的Handler：返回码为0的应答交给onResponse，其余为onError
 */
public abstract class ResponseHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// A null obj, or an object that is not an INetworkEvent, fails instanceof and goes to
		// onError.
		if (msg.obj instanceof INetworkEvent && ((INetworkEvent) msg.obj).getReturnCode() == 0) {
			onResponse(msg);
		} else {
			onError();
		}
	}

	public abstract void onError();

	public abstract void onResponse(Message msg);
}
