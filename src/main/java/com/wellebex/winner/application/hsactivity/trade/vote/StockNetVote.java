package com.wellebex.winner.application.hsactivity.trade.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.network.RequestSender;
import com.wellebex.winner.quoteformat.StringUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The net vote page ("1-21-4-37") of the meeting whose meeting_seq the intent holds.
 * <p>
 * Requests and replies (columns):
 * <ul>
 * <li>7805 vote query, sent with meeting_seq: rows vote_id, vote_type_name, one per vote type;
 * the spinner shows "vote_type_name:vote_id".</li>
 * <li>7805 detail query, sent with meeting_seq and vote_id: rows serial_no, vote_code, vote_name,
 * sort_key, parent_code (empty on a parent item; a parent row comes before its children) and, on
 * parent rows, vote_type: "1" gives a free-entry group (amounts), any other value a choice
 * group.</li>
 * <li>28558 submit, sent with meeting_seq and vote_content ("code,value;..."): reply error_code,
 * error_result.</li>
 * <li>217 reply: meeting_seq, stock_code, stock_name become the selection; a submit then uses
 * its meeting_seq.</li>
 * </ul>
 */
public class StockNetVote extends TradeAbstractActivity {
    int voteQueryEventId;
    int voteDetailEventId;
    Spinner voteSpinner;
    Map<String, String> voteTypeMap = new LinkedHashMap<>();
    String selectedMeetingSeq = "";
    String selectedCode = "";
    String selectedName = "";
    List<StockNetVoteChoiceGroup> choiceGroups = new ArrayList<>();
    LinearLayout voteContainer;

    private NetVoteResponseHandler handler = new NetVoteResponseHandler(this);

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.stock_net_vote_activity);

        ((TextView) findViewById(R.id.vote_meeting_info)).setText(getIntent().getStringExtra("meeting_name")
                + "\n" + getIntent().getStringExtra("code_name") + "\n" + getIntent().getStringExtra("time"));
        voteContainer = (LinearLayout) findViewById(R.id.vote_container);
        voteSpinner = (Spinner) findViewById(R.id.vote_spinner);
        voteSpinner.setOnItemSelectedListener(new NetVoteSelectListener(this));
        View.OnClickListener selectAll = new VoteSelectAllListener(this);
        findViewById(R.id.all_r1).setOnClickListener(selectAll);
        findViewById(R.id.all_r2).setOnClickListener(selectAll);
        findViewById(R.id.all_r3).setOnClickListener(selectAll);
        findViewById(R.id.vote_submit).setOnClickListener(new VoteSubmitClickListener(this));

        TradePacket packet = new TradePacket(7805);
        packet.setInfoByParam("meeting_seq", getIntent().getStringExtra("meeting_seq"));
        voteQueryEventId = RequestSender.send(packet, handler);
    }

    void handleVoteQueryResult(INetworkEvent event) {
        TradePacket packet = new TradePacket(event.getMessageBody());
        voteTypeMap.clear();
        for (int i = 0; i < packet.getRowCount(); i++) {
            packet.setIndex(i);
            String voteId = packet.getInfoByParam("vote_id");
            voteTypeMap.put(voteId, packet.getInfoByParam("vote_type_name") + ":" + voteId);
        }
        runOnUiThread(new NetVoteSpinnerFiller(this));
    }

    /**
     * Gathers the children under their parents and hands the parents, as entries of vote_type to
     * item, in VoteEntryComparator's order to updateVoteList.
     */
    void handleVoteDetailResult(INetworkEvent event) {
        TradePacket packet = new TradePacket(event.getMessageBody());
        Map<String, VoteItem> parents = new HashMap<>();
        List<Map.Entry<String, VoteItem>> list = new ArrayList<>();
        for (int i = 0; i < packet.getRowCount(); i++) {
            packet.setIndex(i);
            VoteItem item = new VoteItem();
            item.serialNo = packet.getInfoByParam("serial_no");
            item.code = packet.getInfoByParam("vote_code");
            item.name = packet.getInfoByParam("vote_name");
            item.sortKey = packet.getInfoByParam("sort_key");
            String parentCode = packet.getInfoByParam("parent_code");
            if (StringUtils.isEmpty(parentCode)) {
                parents.put(item.code, item);
                list.add(new AbstractMap.SimpleEntry<>(packet.getInfoByParam("vote_type"), item));
            } else {
                parents.get(parentCode).children.add(item);
            }
        }
        Collections.sort(list, new VoteEntryComparator(this));
        runOnUiThread(new VoteListUpdater(this, list));
    }

    void handleFunction217Result(INetworkEvent event) {
        TradePacket packet = new TradePacket(event.getMessageBody());
        selectedMeetingSeq = packet.getInfoByParam("meeting_seq");
        selectedCode = packet.getInfoByParam("stock_code");
        selectedName = packet.getInfoByParam("stock_name");
    }

    void loadVoteItems(String meetingSeq, String voteId) {
        TradePacket packet = new TradePacket(7805);
        packet.setInfoByParam("meeting_seq", meetingSeq);
        packet.setInfoByParam("vote_id", voteId);
        voteDetailEventId = RequestSender.send(packet, handler);
    }

    /**
     * Replaces the groups with one per entry of the list (entries of vote_type to parent item).
     */
    @SuppressWarnings("unchecked")
    void updateVoteList(List list) {
        voteContainer.removeAllViews();
        choiceGroups.clear();
        for (Map.Entry<String, VoteItem> entry : (List<Map.Entry<String, VoteItem>>) list) {
            if ("1".equals(entry.getKey())) {
                StockNetVoteEditTextGroup group = new StockNetVoteEditTextGroup(this);
                group.setVoteData(entry.getValue());
                voteContainer.addView(group);
            } else {
                StockNetVoteChoiceGroup group = new StockNetVoteChoiceGroup(this);
                group.setVoteData(entry.getValue());
                choiceGroups.add(group);
                voteContainer.addView(group);
            }
        }
    }

    void submitVote(String meetingSeq, String content) {
        TradePacket packet = new TradePacket(28558);
        packet.setInfoByParam("meeting_seq", meetingSeq);
        packet.setInfoByParam("vote_content", content);
        RequestSender.send(packet, handler);
    }
}
