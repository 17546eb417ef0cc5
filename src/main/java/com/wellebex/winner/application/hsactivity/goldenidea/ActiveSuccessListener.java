/*
 * A dialog button listener that finishes the activity held by the given ActiveCardHandler,
 * whichever button was pressed.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.DialogInterface;

/**
 * 激活成功提示的确定：关闭激活页
 */
class ActiveSuccessListener implements DialogInterface.OnClickListener {

	final ActiveCardHandler handler;

	ActiveSuccessListener(ActiveCardHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
