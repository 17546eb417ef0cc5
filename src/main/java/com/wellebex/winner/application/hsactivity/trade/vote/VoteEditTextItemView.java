/*
 * One numeric input row for a VoteItem, linked to its StockNetVoteEditTextGroup. Text changes go
 * to VoteAmountWatcherCallback, which updates this row's valueView and the group total.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.hsactivity.base.textwatcher.TextLengthWatcher;

class VoteEditTextItemView extends LinearLayout {
    VoteItem item;
    /**
     * valueView shows a copy of the typed amount, set by the watcher callback.
     */
    TextView nameView, valueView;
    EditText editText;
    final StockNetVoteEditTextGroup group;

    public VoteEditTextItemView(StockNetVoteEditTextGroup stockNetVoteEditTextGroup, Context context) {
        super(context);
        this.group = stockNetVoteEditTextGroup;
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.stock_net_vote_ed_item, this);
        nameView = (TextView) findViewById(R.id.name_tv);
        editText = (EditText) findViewById(R.id.vote_ed);
        valueView = (TextView) findViewById(R.id.vote_tv);
        nameView.setText(item.name);

        // The watcher is built with bounds 1 and 20 and forwards text changes to the callback.
        TextLengthWatcher watcher = new TextLengthWatcher(1, 20);
        watcher.setCallback(new VoteAmountWatcherCallback(this));
        editText.addTextChangedListener(watcher);
    }

    /**
     * Must be called before the row is used; editText stays null until then.
     */
    public void setItem(VoteItem item) {
        this.item = item;
        initViews();
    }
}
