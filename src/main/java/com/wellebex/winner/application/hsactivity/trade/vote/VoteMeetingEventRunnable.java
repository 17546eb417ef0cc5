/*
 * Runnable posted to the UI thread that passes a meeting-list reply to the handler's
 * StockVoteMeeting.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;

class VoteMeetingEventRunnable implements Runnable {
    final VoteMeetingResponseHandler handler;
    final INetworkEvent event;

    VoteMeetingEventRunnable(VoteMeetingResponseHandler handler,
                             INetworkEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        handler.meeting.showMeetingList(event);
    }
}
