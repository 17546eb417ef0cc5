/*
 * Shows one numbered vote question with one numeric input row per child item and builds the submit
 * string from those inputs. setVoteData inflates the header and then adds a VoteEditTextItemView
 * for each child. Each row's VoteAmountWatcherCallback reads itemViews and writes a running total
 * into votedView. VoteSubmitConfirmListener calls getContent and treats a leading '*' as success.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.items.HsExpandTextView;
import com.wellebex.winner.quoteformat.StringUtils;

import java.util.ArrayList;

public class StockNetVoteEditTextGroup extends LinearLayout implements VoteContentProvider {
    /**
     * Shared with VoteAmountWatcherCallback, which sums the inputs of every row listed here.
     */
    ArrayList<VoteEditTextItemView> itemViews = new ArrayList<>();
    private LinearLayout childLayout;
    private VoteItem voteData;
    TextView votedView;

    public StockNetVoteEditTextGroup(Context context) {
        super(context);
    }

    public StockNetVoteEditTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.stock_net_vote_ed_group, this);

        HsExpandTextView desTextView = (HsExpandTextView) findViewById(R.id.net_vote_text);
        TextView moduleNoView = (TextView) findViewById(R.id.net_vote_no);
        childLayout = (LinearLayout) findViewById(R.id.net_vote_ed_group_child_layout);
        votedView = (TextView) findViewById(R.id.voted);
        moduleNoView.setText(voteData.serialNo + ".");
        desTextView.setExpandText(voteData.name);
    }

    private void addItemViews() {
        VoteEditTextItemView itemView;
        for (VoteItem data : voteData.children) {
            itemView = new VoteEditTextItemView(this, getContext());
            itemView.setItem(data);
            // The tag holds the item name, which getContent puts into its "not filled" message.
            itemView.setTag(data.name);
            childLayout.addView(itemView);
            itemViews.add(itemView);
        }
    }

    /**
     * Must be called once before getContent. initViews has to run first because it sets
     * childLayout, which addItemViews fills. A second call would inflate the layout again and
     * append more rows.
     */
    public void setVoteData(VoteItem voteData) {
        this.voteData = voteData;
        initViews();
        addItemViews();
    }

    /**
     * Returns the collected input prefixed with '*', or an error message without the prefix.
     */
    @Override
    public String getContent() {
        StringBuffer sb = new StringBuffer();
        for (VoteEditTextItemView item : itemViews) {
            // Stops at the first empty row and returns a message without the prefix, so no partial
            // content is produced.
            if (StringUtils.isEmpty(item.editText.getText().toString())) {
                return "\"" + item.getTag() + "\"项未填写";
            } else {
                // Each row adds code,amount; for example, codes A and B with inputs 100 and 50
                // build "A,100;B,50;", which becomes "*A,100;B,50;". With no rows the result is
                // just "*".
                sb.append(item.item.code
                        + ","
                        + item.editText.getText().toString()
                        + ";");
            }
        }
        sb.insert(0, '*');
        return sb.toString();
    }
}
