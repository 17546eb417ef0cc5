/*
 * Runnable that hands a list to StockNetVote.updateVoteList when it is run.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import java.util.List;

class VoteListUpdater implements Runnable {
    final StockNetVote vote;
    final List list;

    VoteListUpdater(StockNetVote vote, List list){
        this.vote = vote;
        this.list = list;
    }

    @Override
    public void run() {
        vote.updateVoteList(list);
    }

}
