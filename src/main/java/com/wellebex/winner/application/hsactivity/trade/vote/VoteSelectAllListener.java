/*
 * Applies one choice column to every StockNetVoteChoiceGroup held by the activity.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.view.View;

import com.wellebex.stockwinner.dfzq.R;

class VoteSelectAllListener implements View.OnClickListener {
    final StockNetVote vote;

    VoteSelectAllListener(StockNetVote vote) {
        this.vote = vote;
    }

    @Override
    public void onClick(View v) {
        // The all_r1, all_r2 and all_r3 ids select which selectAll method is called on every
        // group.
        if (v.getId() == R.id.all_r1) {
            for (StockNetVoteChoiceGroup group : vote.choiceGroups) {
                group.selectAllFirst();
            }
        } else if (v.getId() == R.id.all_r2) {
            for (StockNetVoteChoiceGroup group : vote.choiceGroups) {
                group.selectAllSecond();
            }
        } else if (v.getId() == R.id.all_r3) {
            for (StockNetVoteChoiceGroup group : vote.choiceGroups) {
                group.selectAllThird();
            }
        }
    }
}
