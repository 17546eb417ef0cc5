/*
 * Handles network replies for the card-activation screen, and each reply or timeout first closes
 * the activity's progress dialog. An activation reply shows either a failure alert with the
 * server's error text or a success alert whose listener takes over. A function 710002 reply shows
 * a verification-code toast.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaTrialActivePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.quoteformat.BaseHandler;
import com.wellebex.winner.quoteformat.StringUtils;

/**
 * 激活消息handler
 */
class ActiveCardHandler extends BaseHandler {

	final GoldenIdeaActiveCardActivity activity;

	ActiveCardHandler(GoldenIdeaActiveCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {
		// 关闭等待框
		activity.dismissProgressDialog();

	}

	@Override
	public void processMessage(Message msg) {
		// 关闭等待框
		activity.dismissProgressDialog();

		// A message whose obj is not a network event, or whose function id matches neither branch,
		// is dropped after the dialog closes.
		if (msg.obj != null && msg.obj instanceof INetworkEvent) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			if (GoldIdeaTrialActivePacket.FUNCTION_ID == event.getFunctionId()) {
				GoldIdeaTrialActivePacket pkt = new GoldIdeaTrialActivePacket(event.getMessageBody());

				// An empty or "0" error_no counts as success, so "-1" fails.
				if (!StringUtils.isEmpty(pkt.getInfoByParam("error_no")) && !"0".equals(pkt.getInfoByParam("error_no"))) {
					StringUtils.showAlert(activity, "激活失败。" + pkt.getErrorInfo());
				} else {
					StringUtils.showAlert(activity, "激活成功", new ActiveSuccessListener(this));
				}
			} else if (710002 == event.getFunctionId()) {
				TablePacket pkt = new TablePacket(event.getMessageBody());

				if (!StringUtils.isEmpty(pkt.getInfoByParam("error_no")) && !"0".equals(pkt.getInfoByParam("error_no"))) {

					StringUtils.showToast("获取验证码失败, " + pkt.getErrorInfo());
				} else {
					StringUtils.showToast("获取验证码成功, 请查收短信");
				}
			}
		}
	}
}
