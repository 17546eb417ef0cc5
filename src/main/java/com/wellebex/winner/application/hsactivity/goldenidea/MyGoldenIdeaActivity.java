/*
 * Shows the user's golden idea product and card. onCreate binds eight text views, sends the
 * my-club query with a client id, and hands the reply to a MyGoldenIdeaHandler built with this
 * activity.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaMyClubQuery;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.TradeManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.RequestSender;

/**
 * 我的金点子（1-40-2）：查询（710114）本客户（有交易登录时为当前账号的客户）的产品与卡片
 */
public class MyGoldenIdeaActivity extends Activity {

	TextView clientNameText;
	TextView commissionText;
	TextView productNameText;
	TextView effectTimeText;
	TextView statusText;
	TextView cardNameText;
	TextView cardEffectTimeText;
	TextView cardStatusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_golden_idea);
		clientNameText = (TextView) findViewById(R.id.client_name);
		commissionText = (TextView) findViewById(R.id.commission);
		productNameText = (TextView) findViewById(R.id.product_name);
		effectTimeText = (TextView) findViewById(R.id.effect_time);
		statusText = (TextView) findViewById(R.id.status);
		cardNameText = (TextView) findViewById(R.id.card_name);
		cardEffectTimeText = (TextView) findViewById(R.id.card_effect_time);
		cardStatusText = (TextView) findViewById(R.id.card_status);
		GoldIdeaMyClubQuery query = new GoldIdeaMyClubQuery();
		TradeManager tradeManager = WinnerApplication.getInstance().getTradeManager();
		// With a trade login, the client id comes from the current account; without one, it comes
		// from the stored user info.
		query.setInfoByParam("client_id", tradeManager.isLoggedIn() ? tradeManager.getCurrentAccount().getClientId() : tradeManager.getUserInfo().getClientId());
		RequestSender.send(query, new MyGoldenIdeaHandler(this));
	}
}
