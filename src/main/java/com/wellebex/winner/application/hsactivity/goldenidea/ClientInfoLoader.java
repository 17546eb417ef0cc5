/*
 * Fills the client fields of the sign screen from the client-info query cached in
 * GoldenIdeaManager. When nothing is cached yet, it instead sends a new query for the current
 * trade login's fund account to the activity's network handler. It sets views, so it must run on
 * the UI thread.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaClientInfoQuery;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;
import com.wellebex.winner.model.TradeLoginInfo;
import com.wellebex.winner.network.RequestSender;

/**
 * 用户信息加载逻辑
 */
class ClientInfoLoader implements Runnable {

	final GoldenIdeaSignActivity activity;

	ClientInfoLoader(GoldenIdeaSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// QS客户信息查询
		GoldIdeaClientInfoQuery clientRequest = GoldenIdeaManager.getInstance().getClientInfoQuery();

		if (clientRequest != null) {
			activity.clientNameText.setText(clientRequest.getClientName());
			// The level name and the level value both come from the same asset_level field through
			// the manager.
			activity.assetLevelText.setText(GoldenIdeaManager.getInstance().getLevelName(clientRequest.getInfoByParam("asset_level")));
			activity.fundAccountText.setText(clientRequest.getFundAccount());
			activity.mobileTelText.setText(clientRequest.getMobileTel());
			activity.idNoText.setText(clientRequest.getIdNo());
			activity.telephoneText.setText(clientRequest.getTelephone());
			activity.branchText.setText(clientRequest.getBranchName());
			// The branch id is kept as the view's tag, beside the branch name that is shown.
			activity.branchText.setTag(clientRequest.getBranchId());
			activity.levelValueText.setText(GoldenIdeaManager.getInstance().getValue(clientRequest.getInfoByParam("asset_level")));
		} else {
			TradeLoginInfo tradeLoginInfo = WinnerApplication.getInstance().getTradeManager().getCurrentLoginInfo();
			clientRequest = new GoldIdeaClientInfoQuery();
			clientRequest.setFundAccount(tradeLoginInfo.getFundAccount());
			// No fields are filled on this path; SignHandler's client-info branch caches the reply
			// in GoldenIdeaManager and calls showClientInfo.
			RequestSender.send(clientRequest, activity.networkHandler);
		}
	}

}
