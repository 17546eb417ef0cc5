/*
 * A dialog button listener that finishes the activity held by the given ApplyCardHandler, ignoring
 * which button was pressed.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.DialogInterface;

/**
 * 体验卡申请成功提示的关闭：关闭申请页
 */
class ApplyTrialCloseListener implements DialogInterface.OnClickListener {

	final ApplyCardHandler handler;

	ApplyTrialCloseListener(ApplyCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
