/*
 * Asks the user to confirm before a vote is submitted.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.app.AlertDialog;
import android.view.View;

class VoteSubmitClickListener implements View.OnClickListener {

    final StockNetVote vote;

    VoteSubmitClickListener(StockNetVote vote){
        this.vote = vote;
    }

    @Override
    public void onClick(View v) {
        // Submission happens only in VoteSubmitConfirmListener on OK; cancel just closes the
        // dialog.
        new AlertDialog.Builder(vote).setTitle("网络投票")
                .setMessage("确认提交?")
                .setPositiveButton(android.R.string.ok, new VoteSubmitConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
