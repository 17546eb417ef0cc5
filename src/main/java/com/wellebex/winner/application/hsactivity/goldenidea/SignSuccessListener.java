/*
 * Closes the sign page when the user confirms the success dialog, reaching the activity through
 * the SignHandler it holds.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.DialogInterface;

/**
 * 签约成功提示的确定：关闭签约页
 */
class SignSuccessListener implements DialogInterface.OnClickListener {

	final SignHandler handler;

	SignSuccessListener(SignHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
