/*
 * Reloads the vote items whenever the user picks a different vote type in the activity's spinner.
 * It also clears the activity's current meeting, code and name selection first.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.view.View;
import android.widget.AdapterView;

class NetVoteSelectListener implements AdapterView.OnItemSelectedListener {
    final StockNetVote vote;

    NetVoteSelectListener(StockNetVote vote) {
        this.vote = vote;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // An empty selectedMeetingSeq makes VoteSubmitConfirmListener fall back to the intent's
        // meeting_seq when submitting.
        vote.selectedMeetingSeq = "";
        vote.selectedCode = "";
        vote.selectedName = "";
        String selected = vote.voteSpinner.getSelectedItem().toString();
        // Spinner entries are read as label:id, so "Type:12" yields "12"; with more colons only
        // the second piece is kept.
        String voteId = selected.split(":")[1];
        String meetingseq = vote.getIntent().getStringExtra("meeting_seq");
        vote.loadVoteItems(meetingseq, voteId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
