/*
 * Routes replies by function id. 710107 and 710116 are posted to the activity's UI thread with a
 * tag naming the request, 710117 goes through ApplyCardRunnable, and any other id is ignored.
 * onTimeout is empty, so a timed-out request produces no message.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.quoteformat.BaseHandler;

/**
 * 首页申请加入（710107）、升级（710116）、卡片（710117）的应答，在界面线程交给首页显示
 */
class GoldenIdeaMangerHandler extends BaseHandler {

	final GoldenIdeaMangerActivity activity;

	GoldenIdeaMangerHandler(GoldenIdeaMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {

	}

	@Override
	public void processMessage(Message msg) {
		// msg.obj must hold an INetworkEvent. The local is final so the anonymous runnables can
		// capture it.
		final INetworkEvent event = (INetworkEvent) msg.obj;
		switch (event.getFunctionId()) {
		case 710107:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.handleEvent(event, "GOLDEN_IDEA_JOIN");
				}
			});
			break;
		case 710116:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.handleEvent(event, "GOLDEN_IDEA_UPDATE");
				}
			});
			break;
		case 710117:
			activity.runOnUiThread(new ApplyCardRunnable(this, event));
			break;
		default:
			break;
		}
	}
}
