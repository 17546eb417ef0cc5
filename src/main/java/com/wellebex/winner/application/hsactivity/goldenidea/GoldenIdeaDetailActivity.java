/*
 * Shows the services of one golden idea level. The intent's title extra is mapped to a level
 * number, that level's name becomes the window title, and its services fill an expandable list.
 * The join, upgrade and card buttons share one click listener, and network replies reach
 * handleEvent, which shows them with the home page's showReply.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;

import java.util.Arrays;

/**
 * 金点子服务详情（1-40-3）：golden_idea_detail_title所指档次（金玖1、金鼎2、金钻3、金尊4）的服务，及申请加入、升级、卡片
 */
public class GoldenIdeaDetailActivity extends Activity {

	final DetailEventDispatcher eventHandler = new DetailEventDispatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golden_idea_detail);
		// indexOf returns -1 for a missing or unknown title, so the level becomes 0;
		// GOLDEN_IDEA_JINDING is at index 1, which gives level 2.
		int level = Arrays.asList("GOLDEN_IDEA_JINJIU", "GOLDEN_IDEA_JINDING", "GOLDEN_IDEA_JINZUAN", "GOLDEN_IDEA_JINZUN")
				.indexOf(getIntent().getStringExtra("golden_idea_detail_title")) + 1;
		GoldenIdeaManager manager = GoldenIdeaManager.getInstance();
		manager.loadConfig();
		setTitle(manager.getLevelName(String.valueOf(level)));
		GoldenIdeaExpandableAdapter adapter = new GoldenIdeaExpandableAdapter(this);
		adapter.setData(manager.getServicesByLevel(level));
		((ExpandableListView) findViewById(R.id.golden_idea_list)).setAdapter(adapter);
		View.OnClickListener listener = new DetailClickListener(this);
		findViewById(R.id.golden_idea_do_join).setOnClickListener(listener);
		findViewById(R.id.golden_idea_do_update).setOnClickListener(listener);
		findViewById(R.id.golden_idea_do_card).setOnClickListener(listener);
	}

	/**
	 * The tag chosen by the caller decides which success text showReply displays.
	 */
	void handleEvent(INetworkEvent event, String tag) {
		GoldenIdeaMangerActivity.showReply(this, event, tag);
	}
}
