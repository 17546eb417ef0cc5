/*
 * Contract for vote views whose input VoteSubmitConfirmListener collects.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

public interface VoteContentProvider {
    public String getContent();
}
