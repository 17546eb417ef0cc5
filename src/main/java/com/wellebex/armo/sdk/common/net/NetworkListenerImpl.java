/*
 * Forwards each network response to an Android Handler as a Message whose obj is the event; with
 * no handler set, the response is dropped.
 */
package com.wellebex.armo.sdk.common.net;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.sdk.interfaces.net.NetworkListener;

/**
 * 把应答交给postEvent给出的Handler：Message的obj为应答事件
 */
public class NetworkListenerImpl implements NetworkListener {
	private Handler mHandler;

	@Override
	public void onNetResponse(INetworkEvent event) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.obj = event;
			mHandler.sendMessage(msg);
		}
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
}
