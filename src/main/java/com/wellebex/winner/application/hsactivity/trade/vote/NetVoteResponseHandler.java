/*
 * Handles network replies for the net-vote screen by routing each event on its function id. Some
 * replies are handed to methods on the StockNetVote activity, and for two of them the event id is
 * used to tell which request is being answered. Submission replies are turned into a message shown
 * on that activity.
 */
package com.wellebex.winner.application.hsactivity.trade.vote;

import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.quoteformat.ResponseHandler;
import com.wellebex.winner.quoteformat.StringUtils;

class NetVoteResponseHandler extends ResponseHandler {

    final StockNetVote vote;

    NetVoteResponseHandler(StockNetVote vote) {
        this.vote = vote;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResponse(Message msg) {
        INetworkEvent event = INetworkEvent.class.cast(msg.obj);
        // Event ids stored on the activity when it sent its requests tell apart two replies that
        // share this function id; an event id matching neither is dropped.
        if (event.getFunctionId() == 7805) {
            if (event.getEventId() == vote.voteQueryEventId) {
                vote.handleVoteQueryResult(event);
            } else if (event.getEventId() == vote.voteDetailEventId) {
                vote.handleVoteDetailResult(event);
            }
        } else if (event.getFunctionId() == 28558) {
            // When the reply carries no error_result text, a default text is chosen from
            // error_code: "0" gives the success text and any other value gives the failure text.
            TradePacket packet = new TradePacket(event.getMessageBody());
            String rs = packet.getInfoByParam("error_result");
            if (StringUtils.isEmpty(rs)) {
                if (packet.getInfoByParam("error_code").equals("0")) {
                    rs = "提交成功!";
                } else {
                    rs = "提交失败!";
                }
            }
            StringUtils.showMessage(vote, rs);
        } else if (event.getFunctionId() == 217) {
            vote.handleFunction217Result(event);
        }
    }

}
