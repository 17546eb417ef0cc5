/*
 * Lists voting meetings and opens the details of the one the user taps. onActivityCreate reads the
 * configured vote type and sends a request for the list. VoteMeetingResponseHandler passes the
 * reply to showMeetingList on the UI thread, which adds one row per packet row to listLayout. The
 * reply packet is kept in meetingPacket so that VoteMeetingItemClickListener can read the tapped
 * row later.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.NetMeetingListPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.NetMeetingListWithStockAccountPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.network.RequestSender;
import com.wellebex.winner.quoteformat.ResponseHandler;
import com.wellebex.winner.quoteformat.StringUtils;

public class StockVoteMeeting extends TradeAbstractActivity {

    /**
     * "0" selects the meeting list keyed by company; any other value selects the list keyed by
     * stock account. onActivityCreate overwrites this default from configuration.
     */
    private String voteType = "0";
    private LinearLayout listLayout;

    /**
     * Shared row cursor: setIndex changes which row getInfoByParam reads, both here and in
     * VoteMeetingItemClickListener.
     */
    TradePacket meetingPacket;

    private View.OnClickListener itemClickListener = new VoteMeetingItemClickListener(this);

    private ResponseHandler packetListener = new VoteMeetingResponseHandler(this);

    /**
     * The packet type follows voteType. The request asks for up to 1000 rows starting at position
     * "0", so any rows beyond that are not requested.
     */
    private void requestMeetingList() {
        TradePacket packet;
        if (voteType.equals("0")) {
            packet = new NetMeetingListPacket();
        } else {
            packet = new NetMeetingListWithStockAccountPacket();
        }
        packet.setInfoByParam("position_str", "0");
        packet.setInfoByParam("request_num", "1000");
        RequestSender.send(packet, packetListener);
    }

    /**
     * Expects to run on the UI thread because it adds views. Rows are appended, so calling it
     * twice would show the list twice.
     */
    void showMeetingList(INetworkEvent event) {
        meetingPacket = new TradePacket(event.getMessageBody());
        String info;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < meetingPacket.getRowCount(); i++) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.stock_vote_meeting_list_item,
                    null);
            TextView voteInfoTv = (TextView) layout.findViewById(R.id.vote_info);
            TextView voteStatusTv = (TextView) layout.findViewById(R.id.vote_status);
            TextView voteCodeNameTv = (TextView) layout.findViewById(R.id.vote_code_name);
            TextView voteTimeTv = (TextView) layout.findViewById(R.id.vote_time);

            // Moves the packet cursor so the getInfoByParam calls below read row i.
            meetingPacket.setIndex(i);

            voteInfoTv.setText(meetingPacket.getInfoByParam("meeting_name"));
            info = meetingPacket.getInfoByParam("deal_status");
            // An empty deal_status leaves the status view as the layout defines it. "0" shows the
            // voted text on a grey background, and any other value shows the not-voted text.
            if (!StringUtils.isEmpty(info)) {
                voteStatusTv.setVisibility(View.VISIBLE);
                if (info.equals("0")) {
                    voteStatusTv.setBackgroundColor(0xffa5a5a5);
                    info = "已投票";
                } else {
                    info = "未投票";
                }
                voteStatusTv.setText(info);
            }
            // Uses the same voteType test as requestMeetingList, so the code and name columns
            // match the packet type that was requested.
            if (voteType.equals("0")) {
                voteCodeNameTv.setText(meetingPacket.getInfoByParam("company_code") + "  "
                        + meetingPacket.getInfoByParam("company_name"));
            } else {
                voteCodeNameTv.setText(meetingPacket.getInfoByParam("stock_code") + "  "
                        + meetingPacket.getInfoByParam("stock_name"));
            }
            voteTimeTv.setText(meetingPacket.getInfoByParam("begin_date") + " 至 "
                    + meetingPacket.getInfoByParam("end_date"));

            // The row index stored as the tag is what the click listener passes to
            // meetingPacket.setIndex.
            layout.setTag(i);
            layout.setOnClickListener(itemClickListener);

            listLayout.addView(layout);
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        setContentView(R.layout.stock_vote_meeting_activity);

        // This has to be read before requestMeetingList, because the request and the row rendering
        // both branch on it.
        voteType = WinnerApplication.getInstance().getParamConfig().getConfig(
                "trade_net_vote_type");

        // listLayout must be bound before the request is sent, since the reply fills it.
        listLayout = (LinearLayout) findViewById(R.id.vote_meeting_layout);

        requestMeetingList();
    }
}
