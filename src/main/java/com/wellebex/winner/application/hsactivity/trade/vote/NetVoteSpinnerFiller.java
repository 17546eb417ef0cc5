/*
 * Fills the vote-type spinner from the activity's voteTypeMap values, as a Runnable so it can be
 * posted to run later.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.widget.ArrayAdapter;

class NetVoteSpinnerFiller implements Runnable {

    final StockNetVote vote;

    NetVoteSpinnerFiller(StockNetVote vote) {
        this.vote = vote;
    }

    @Override
    public void run() {
        // A null or empty map leaves the spinner's current adapter untouched; entries appear in
        // the map's value iteration order.
        if (vote.voteTypeMap != null && vote.voteTypeMap.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    vote, android.R.layout.simple_spinner_item,
                    vote.voteTypeMap.values().toArray(
                            new String[vote.voteTypeMap.size()]));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            vote.voteSpinner.setAdapter(adapter);
        }
    }
}
