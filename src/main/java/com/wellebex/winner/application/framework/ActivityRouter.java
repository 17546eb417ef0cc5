/*
 * Maps page ids to activity classes in a static table, filled once when the class loads.
 * startActivity looks up the id and points the given Intent at that class. It adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, then launches. The boolean result
 * tells callers whether any page opened.
 */
package com.wellebex.winner.application.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaActiveCardActivity;
import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaApplyCardActivity;
import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaCardActivity;
import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaDetailActivity;
import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaMangerActivity;
import com.wellebex.winner.application.hsactivity.goldenidea.GoldenIdeaSignActivity;
import com.wellebex.winner.application.hsactivity.goldenidea.MyGoldenIdeaActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.application.hsactivity.trade.vote.StockNetVote;
import com.wellebex.winner.application.hsactivity.trade.vote.StockVoteMeeting;

import java.util.HashMap;
import java.util.Map;

/**
 * 按页面id打开页面；不在本应用中的页面id不打开任何页面
 */
public class ActivityRouter {
	/**
	 * Written only by the static initializer. Afterwards it is only read.
	 */
	private static final Map<String, Class<? extends Activity>> pages = new HashMap<String, Class<? extends Activity>>();

	// 页面id与本应用的页面
	static {
		pages.put("1-40", GoldenIdeaMangerActivity.class);
		pages.put("1-40-1", GoldenIdeaSignActivity.class);
		pages.put("1-40-2", MyGoldenIdeaActivity.class);
		pages.put("1-40-3", GoldenIdeaDetailActivity.class);
		pages.put("1-47", GoldenIdeaCardActivity.class);
		pages.put("1-47-1", GoldenIdeaApplyCardActivity.class);
		pages.put("1-47-2", GoldenIdeaActiveCardActivity.class);
		pages.put("1-21-4-36", StockVoteMeeting.class);
		pages.put("1-21-4-37", StockNetVote.class);
		pages.put("1-21-1", LoginActivity.class);
	}

	public static boolean startActivity(Context context, String pageId) {
		// Uses a new, empty Intent with no extras.
		return startActivity(context, pageId, new Intent());
	}

	/**
	 * @return false 该页面id没有对应的页面
	 */
	public static boolean startActivity(Context context, String pageId, Intent intent) {
		Class<? extends Activity> page = pages.get(pageId);
		if (page == null) {
			return false;
		}
		// Replaces any component already set on the caller's Intent, keeping its extras and flags.
		intent.setClass(context, page);
		if (!(context instanceof Activity)) {
			// Android requires this flag to start an activity from a non-Activity context, such as
			// the Application.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}
}
