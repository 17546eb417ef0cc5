package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Choice group for one parent item: a head row showing the parent, whose radios set every row,
 * then one row of three radios (agree, against, abstain) per child item.
 */
public class StockNetVoteChoiceGroup extends LinearLayout implements VoteContentProvider {
    ArrayList<VoteChoiceItemView> choiceItems = new ArrayList<>();
    private VoteChoiceItemView headItem;

    public StockNetVoteChoiceGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setVoteData(VoteItem voteData) {
        headItem = new VoteChoiceItemView(this, getContext());
        headItem.setItem(voteData);
        VoteChoiceGroupClickListener listener = new VoteChoiceGroupClickListener(this);
        headItem.firstRadio.setOnClickListener(listener);
        headItem.secondRadio.setOnClickListener(listener);
        headItem.thirdRadio.setOnClickListener(listener);
        addView(headItem);
        for (VoteItem data : voteData.children) {
            VoteChoiceItemView itemView = new VoteChoiceItemView(this, getContext());
            itemView.setItem(data);
            addView(itemView);
            choiceItems.add(itemView);
        }
    }

    public void selectAllFirst() {
        headItem.firstRadio.performClick();
    }

    public void selectAllSecond() {
        headItem.secondRadio.performClick();
    }

    public void selectAllThird() {
        headItem.thirdRadio.performClick();
    }

    /**
     * "*" then "code,value;" for each row with a choice, value 1 agree, 2 against, 3 abstain.
     * Rows without a choice add nothing.
     */
    @Override
    public String getContent() {
        StringBuilder sb = new StringBuilder("*");
        for (VoteChoiceItemView c : choiceItems) {
            String value = c.firstRadio.isChecked() ? "1"
                    : c.secondRadio.isChecked() ? "2" : c.thirdRadio.isChecked() ? "3" : null;
            if (value != null) {
                sb.append(c.item.code).append(',').append(value).append(';');
            }
        }
        return sb.toString();
    }
}
