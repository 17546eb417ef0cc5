/*
 * Carries a network event to the UI thread: SignHandler posts it from processMessage for function
 * 710116, and run passes the event to the sign activity's handleEvent.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class SignEventTask implements Runnable {

	final INetworkEvent event;

	final SignHandler handler;

	SignEventTask(SignHandler handler, INetworkEvent event) {
		this.handler = handler;
		this.event = event;
	}

	@Override
	public void run() {
		handler.activity.handleEvent(event);
	}
}
