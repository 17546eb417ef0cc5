/*
 * Handles network replies for the sign screen. A sign-order reply closes the progress dialog and
 * shows either the server error or a success alert. A client-info reply is cached in
 * GoldenIdeaManager before showClientInfo runs. Function 710116 is posted to the UI thread, where
 * the activity's handleEvent processes it.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.os.Message;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaClientInfoQuery;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaDoOrderPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;
import com.wellebex.winner.quoteformat.BaseHandler;
import com.wellebex.winner.quoteformat.StringUtils;

/**
 * 金手指签约申请
 */
class SignHandler extends BaseHandler {

	final GoldenIdeaSignActivity activity;

	SignHandler(GoldenIdeaSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {

	}

	@Override
	public void processMessage(Message msg) {
		INetworkEvent event = (INetworkEvent) msg.obj;
		if (GoldIdeaDoOrderPacket.FUNCTION_ID == event.getFunctionId()) {
			activity.dismissProgressDialog();
			GoldIdeaDoOrderPacket pkt = new GoldIdeaDoOrderPacket(event.getMessageBody());
			String strErrNo = pkt.getInfoByParam("error_no");
			// An empty or "0" error_no counts as success.
			if (!TextUtils.isEmpty(strErrNo) && !strErrNo.equals("0")) {
				StringUtils.showAlert(activity, pkt.getErrorInfo());
			} else {
				StringUtils.showAlert(activity, "签约成功.", new SignSuccessListener(this));
			}
		} else if (GoldIdeaClientInfoQuery.FUNCTION_ID == event.getFunctionId()) {
			// 客户信息
			GoldIdeaClientInfoQuery clientQuery = new GoldIdeaClientInfoQuery(event.getMessageBody());

			// Caching first lets a later client-info load read this query instead of sending a new
			// request.
			GoldenIdeaManager.getInstance().setClientInfoQuery(clientQuery);
			activity.showClientInfo();
		} else if (event.getFunctionId() == 710116) {
			activity.runOnUiThread(new SignEventTask(this, event));
		}
	}

	@Override
	public void onNetworkEvent(INetworkEvent event) {

		// Function 710116 is intercepted here and posted straight to the UI thread, and every
		// other event goes to the BaseHandler implementation.
		if (event.getFunctionId() == 710116) {

			activity.runOnUiThread(new SignEventTaskAlt(this, event));
		} else {
			super.onNetworkEvent(event);
		}
	}
}
