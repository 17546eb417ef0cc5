/*
 * Opens the meeting detail screen for the tapped row, passing that row's fields as intent extras
 * read from the shared meetingPacket.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.Intent;
import android.view.View;

import com.wellebex.winner.application.framework.ActivityRouter;

class VoteMeetingItemClickListener implements View.OnClickListener {
    final StockVoteMeeting meeting;

    VoteMeetingItemClickListener(StockVoteMeeting meeting) {
        this.meeting = meeting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The view tag is the row index set in showMeetingList. Moving the cursor here also
        // changes which row meetingPacket reads elsewhere.
        meeting.meetingPacket.setIndex((Integer) v.getTag());
        intent.putExtra("meeting_name", meeting.meetingPacket.getInfoByParam("meeting_name"));
        // Formatted the same way as the row's time column in the list.
        intent.putExtra("time", meeting.meetingPacket.getInfoByParam("begin_date") + " 至 " + meeting.meetingPacket.getInfoByParam("end_date"));
        // Always takes company_code and company_name, whatever voteType is.
        intent.putExtra("code_name", meeting.meetingPacket.getInfoByParam("company_code") + "  " + meeting.meetingPacket.getInfoByParam("company_name"));
        intent.putExtra("meeting_seq", meeting.meetingPacket.getInfoByParam("meeting_seq"));
        intent.putExtra("stock_code", meeting.meetingPacket.getInfoByParam("stock_code"));
        intent.putExtra("deal_status", meeting.meetingPacket.getInfoByParam("deal_status"));
        ActivityRouter.startActivity(meeting, "1-21-4-37", intent);
    }
}
