/*
 * Base for reply handlers: handleMessage drops messages whose obj is not a network event, and
 * onNetworkEvent, which can also be called directly, splits timeouts from other replies.
 */
package com.wellebex.winner.quoteformat;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

/**
 * 网络应答的Handler：超时（-10200）的应答交给onTimeout，其余交给processMessage
 */
public abstract class BaseHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof INetworkEvent) {
			onNetworkEvent((INetworkEvent) msg.obj);
		}
	}

	public void onNetworkEvent(INetworkEvent event) {
		if ("-10200".equals(event.getErrorNo())) {
			onTimeout();
		} else {
			// The event is rewrapped in a fresh message with what 0, so processMessage finds it in
			// msg.obj whatever the incoming message held.
			processMessage(obtainMessage(0, event));
		}
	}

	public abstract void onTimeout();

	public abstract void processMessage(Message msg);
}
