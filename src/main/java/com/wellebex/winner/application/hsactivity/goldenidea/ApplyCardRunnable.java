/*
 * Defers handing a network event, tagged "GOLDEN_IDEA_APPLY_CARD", to the activity held by the
 * given GoldenIdeaMangerHandler until some thread calls run.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class ApplyCardRunnable implements Runnable {

	final INetworkEvent event;

	final GoldenIdeaMangerHandler manager;
	
	ApplyCardRunnable(GoldenIdeaMangerHandler manager, INetworkEvent event) {
		this.manager = manager;
		this.event = event;
	}

	@Override
	public void run() {
		manager.activity.handleEvent(event, "GOLDEN_IDEA_APPLY_CARD");
	}
}
