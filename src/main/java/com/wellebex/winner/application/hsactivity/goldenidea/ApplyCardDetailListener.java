/*
 * A dialog button listener that opens page "1-40" through ActivityRouter from the handler's
 * activity. The router's boolean result is ignored. The context is an Activity, so no new-task
 * flag is added.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.DialogInterface;

import com.wellebex.winner.application.framework.ActivityRouter;

/**
 * 卡片申请成功提示的财富管理产品详情：打开金点子首页（1-40）
 */
class ApplyCardDetailListener implements DialogInterface.OnClickListener {

	final ApplyCardHandler handler;

	ApplyCardDetailListener(ApplyCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityRouter.startActivity(handler.activity, "1-40");
	}
}
