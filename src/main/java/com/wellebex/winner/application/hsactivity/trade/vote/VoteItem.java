package com.wellebex.winner.application.hsactivity.trade.vote;

import java.util.ArrayList;
import java.util.List;

/**
 * One vote item of the detail reply: a parent item with its children, or a child.
 */
public class VoteItem {
    String serialNo;
    String code;
    String name;
    /** Orders the parent items (VoteEntryComparator). */
    String sortKey;
    List<VoteItem> children = new ArrayList<>();
}
