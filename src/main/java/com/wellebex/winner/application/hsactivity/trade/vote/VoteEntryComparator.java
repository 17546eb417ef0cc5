/*
 * Orders map entries of VoteItem by sortKey in descending order.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import java.util.Comparator;
import java.util.Map;

class VoteEntryComparator implements Comparator  {
    final StockNetVote vote;

    VoteEntryComparator(StockNetVote vote) {
        this.vote = vote;
    }

    @SuppressWarnings("unchecked")
    public int compareEntries(Map.Entry<String, VoteItem> entry1, Map.Entry<String, VoteItem> entry2){
        // Arguments are swapped to give descending order: keys "1" and "2" put the "2" entry
        // first.
        return entry2.getValue().sortKey.compareTo(entry1.getValue().sortKey);
    }


    @Override
    public int compare(Object obj1, Object obj2) {
        return compareEntries((Map.Entry) obj1, (Map.Entry) obj2);
    }
}
