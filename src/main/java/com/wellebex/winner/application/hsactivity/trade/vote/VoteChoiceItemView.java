/*
 * One choice row: shows a VoteItem's code and name with three radio buttons.
 * StockNetVoteChoiceGroup and VoteChoiceGroupClickListener reach the buttons through the fields.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.items.HsExpandTextView;

class VoteChoiceItemView extends LinearLayout {
    VoteItem item;
    RadioButton firstRadio, secondRadio, thirdRadio;
    RadioGroup radioGroup;
    final StockNetVoteChoiceGroup group;
    public VoteChoiceItemView(StockNetVoteChoiceGroup choiceGroup, Context context) {
        super(context);
        this.group = choiceGroup;
    }

    /**
     * Reads item, so it only runs from setItem after the item is assigned.
     */
    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.stock_net_vote_choice_item, this);
        // These ids are the ones VoteChoiceGroupClickListener tests to pick a column.
        firstRadio = (RadioButton) findViewById(R.id.r1);
        secondRadio = (RadioButton) findViewById(R.id.r2);
        thirdRadio = (RadioButton) findViewById(R.id.r3);
        radioGroup = (RadioGroup) findViewById(R.id.net_vote_radiogroup);
        HsExpandTextView tv = (HsExpandTextView) findViewById(R.id.net_vote_text);
        tv.setExpandText(item.code + "  " + item.name);
    }

    public VoteItem getItem() {
        return item;
    }

    /**
     * The radio fields and getRadioGroup stay null until this is called.
     */
    public void setItem(VoteItem item) {
        this.item = item;
        initViews();
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }
}
