/*
 * Mirrors a row's typed amount into its display view and recomputes the group's total across all
 * rows of the same StockNetVoteEditTextGroup.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import com.wellebex.winner.application.hsactivity.base.listener.TextChangeCallback;
import com.wellebex.winner.quoteformat.StringUtils;

class VoteAmountWatcherCallback implements TextChangeCallback {
    final VoteEditTextItemView itemView;
    VoteAmountWatcherCallback(VoteEditTextItemView view){
        this.itemView = view;
    }
    @Override
    public void onTextChange(CharSequence originText) {
        // Clearing a field returns early, so neither the mirrored value nor the total is updated.
        if (StringUtils.isEmpty(originText)) {
            return;
        }
        itemView.valueView.setText(originText);
        int voted = 0;
        for (VoteEditTextItemView iView : itemView.group.itemViews) {
            if (StringUtils.isEmpty(iView.editText.getText().toString())) {
                continue;
            }
            // Entries that do not parse as an int, including ones too large for an int, are
            // skipped. For example, "100", "abc" and "50" total 150.
            try {
                voted += Integer.parseInt(iView.editText.getText().toString());
            } catch (Exception e) {
            }
        }
        itemView.group.votedView.setText("" + voted);
    }
}
