/*
 * Receives the my-club query reply for MyGoldenIdeaActivity, parses it and posts a
 * MyClubListUpdater to the UI thread so the views change there. Replies with other function ids
 * are ignored, and so are timeouts.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.os.Message;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaMyClubQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.quoteformat.BaseHandler;

class MyGoldenIdeaHandler extends BaseHandler {

	final MyGoldenIdeaActivity activity;

	MyGoldenIdeaHandler(MyGoldenIdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout() {

	}

	@Override
	public void processMessage(Message msg) {

		INetworkEvent event = (INetworkEvent) msg.obj;
		if (event.getFunctionId() == GoldIdeaMyClubQuery.FUNCTION_ID) {
			GoldIdeaMyClubQuery quest = new GoldIdeaMyClubQuery(event.getMessageBody());
			activity.runOnUiThread(new MyClubListUpdater(this, quest));
		}
	}

}
