/*
 * Defers handling of one network event: when run, it passes the stored event to the dispatcher's
 * activity's handleEvent, tagged with the apply-card type GOLDEN_IDEA_APPLY_CARD.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class DetailApplyCardRunnable implements Runnable {
    final DetailEventDispatcher dispatcher;
    final INetworkEvent event;

    DetailApplyCardRunnable(final DetailEventDispatcher dispatcher, INetworkEvent event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        dispatcher.activity.handleEvent(event, "GOLDEN_IDEA_APPLY_CARD");
    }
}
