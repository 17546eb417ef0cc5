/*
 * Carries a network event to the UI thread: SignHandler posts it from onNetworkEvent for function
 * 710116, and run passes the event to the sign activity's handleEvent.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class SignEventTaskAlt implements Runnable {

	final INetworkEvent event;

	final SignHandler handler;

	SignEventTaskAlt(SignHandler handler, INetworkEvent event) {
		this.handler = handler;
		this.event = event;
	}

	@Override
	public void run() {
		handler.activity.handleEvent(event);
	}
}
