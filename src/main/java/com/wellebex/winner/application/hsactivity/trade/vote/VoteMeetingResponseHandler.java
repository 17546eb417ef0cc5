/*
 * Receives the meeting-list reply and moves its handling onto the activity's UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.quoteformat.ResponseHandler;

class VoteMeetingResponseHandler extends ResponseHandler {

    final StockVoteMeeting meeting;

    VoteMeetingResponseHandler(StockVoteMeeting meeting) {
        this.meeting = meeting;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResponse(Message msg) {
        INetworkEvent event = INetworkEvent.class.cast(msg.obj);
        // Runs showMeetingList through runOnUiThread because it builds and adds views.
        meeting.runOnUiThread(new VoteMeetingEventRunnable(this, event));
    }
}
