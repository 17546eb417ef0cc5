/*
 * Receives reply messages, reads the INetworkEvent from msg.obj, and hands each of the three known
 * function ids to its own Runnable on the detail activity's UI thread. Any other id is dropped,
 * and a timeout does nothing.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.quoteformat.BaseHandler;

/**
 * 详情页申请加入（710107）、升级（710116）、卡片（710117）的应答，在界面线程交给详情页显示
 */
class DetailEventDispatcher extends BaseHandler {

	final GoldenIdeaDetailActivity activity;

	DetailEventDispatcher(GoldenIdeaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {

	}

	@Override
	public void processMessage(Message msg) {
		// msg.obj must be an INetworkEvent, or the cast throws.
		INetworkEvent event = (INetworkEvent) msg.obj;
		switch (event.getFunctionId()) {
		case 710107:
			activity.runOnUiThread(new DetailJoinRunnable(this, event));
			break;
		case 710116:
			activity.runOnUiThread(new DetailUpdateRunnable(this, event));
			break;
		case 710117:
			activity.runOnUiThread(new DetailApplyCardRunnable(this, event));
			break;
		default:
			break;
		}
	}
}
