/*
 * Applies a column choice to every row of a StockNetVoteChoiceGroup by clicking that column's
 * radio button on each row.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.view.View;

import com.wellebex.stockwinner.dfzq.R;

class VoteChoiceGroupClickListener implements View.OnClickListener {
    final StockNetVoteChoiceGroup group;
    VoteChoiceGroupClickListener(StockNetVoteChoiceGroup choiceGroup){
        this.group = choiceGroup;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id selects the column; each row's firstRadio, secondRadio and
        // thirdRadio use these same ids. performClick goes through each button's normal click
        // handling.
        if (v.getId() == R.id.r1) {
            for (VoteChoiceItemView c : group.choiceItems) {
                c.firstRadio.performClick();
            }
        } else if (v.getId() == R.id.r2) {
            for (VoteChoiceItemView c : group.choiceItems) {
                c.secondRadio.performClick();
            }
        } else if (v.getId() == R.id.r3) {
            for (VoteChoiceItemView c : group.choiceItems) {
                c.thirdRadio.performClick();
            }
        }
    }
}
