/*
 * Home page of the golden idea feature. It fills four texts from the shared configuration and
 * wires eight views to one click listener. Replies to requests made here come back through
 * GoldenIdeaMangerHandler, which calls handleEvent on the UI thread. The static showReply turns a
 * reply and its tag into an alert, and the detail and sign pages call it too.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;
import com.wellebex.winner.quoteformat.StringUtils;

/**
 * 金点子首页（1-40）：产品介绍，申请加入、升级、卡片，四档服务详情，我的金点子
 */
public class GoldenIdeaMangerActivity extends Activity {

	/**
	 * The handler keeps a reference to this activity so it can call handleEvent.
	 */
	final GoldenIdeaMangerHandler eventHandler = new GoldenIdeaMangerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golden_idea_manager);
		GoldenIdeaManager manager = GoldenIdeaManager.getInstance();
		manager.loadConfig();
		((TextView) findViewById(R.id.golden_idea_introduction)).setText(manager.getIntroduction());
		((TextView) findViewById(R.id.golden_idea_apply)).setText(manager.getApply());
		((TextView) findViewById(R.id.golden_idea_use)).setText(manager.getUse());
		((TextView) findViewById(R.id.golden_idea_update)).setText(manager.getUpdate());
		View.OnClickListener listener = new ManagerClickListener(this);
		for (int id : new int[] { R.id.golden_idea_do_join, R.id.golden_idea_do_update, R.id.golden_idea_do_card, R.id.golden_idea_jiu,
				R.id.golden_idea_ding, R.id.golden_idea_zuan, R.id.golden_idea_zun, R.id.my_golden_idea }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	void handleEvent(INetworkEvent event, String tag) {
		showReply(this, event, tag);
	}

	/**
	 * 显示申请（tag为GOLDEN_IDEA_JOIN、GOLDEN_IDEA_UPDATE或GOLDEN_IDEA_APPLY_CARD）的应答：出错（见{@link LoginActivity#replyError}）时显示错误信息，否则为成功
	 */
	static void showReply(Activity activity, INetworkEvent event, String tag) {
		String error = LoginActivity.replyError(event);
		// An error takes priority over the tag. Any tag other than JOIN or UPDATE, including null,
		// gets the card-success text.
		if (error != null) {
			StringUtils.showAlert(activity, error);
		} else if ("GOLDEN_IDEA_JOIN".equals(tag)) {
			StringUtils.showAlert(activity, "申请加入成功");
		} else if ("GOLDEN_IDEA_UPDATE".equals(tag)) {
			StringUtils.showAlert(activity, "申请升级成功");
		} else {
			StringUtils.showAlert(activity, "申请卡片成功");
		}
	}
}
