/*
 * Fills the card introduction and feature texts from the shared GoldenIdeaManager configuration
 * and routes the apply, activate and login buttons to one shared click listener. loadConfig runs
 * before the getters so the texts come from loaded configuration.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;

/**
 * 金点子卡片（1-47）：卡片介绍与特色，申请卡片、激活卡片
 */
public class GoldenIdeaCardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golden_idea_card);
		GoldenIdeaManager.getInstance().loadConfig();
		((TextView) findViewById(R.id.card_introduction)).setText(GoldenIdeaManager.getInstance().getCardIntroduction());
		((TextView) findViewById(R.id.card_feature)).setText(GoldenIdeaManager.getInstance().getCardFeature());
		View.OnClickListener listener = new GoldenIdeaCardClickListener(this);
		findViewById(R.id.button_apply).setOnClickListener(listener);
		findViewById(R.id.button_active).setOnClickListener(listener);
		findViewById(R.id.button_login).setOnClickListener(listener);
	}
}
