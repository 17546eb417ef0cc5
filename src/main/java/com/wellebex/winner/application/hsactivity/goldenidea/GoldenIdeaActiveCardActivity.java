/*
 * The screen's two buttons share one ActiveCardClickListener. requestVerifyCode sends function
 * 710002 with the phone number. activateCard sends a GoldIdeaTrialActivePacket with card number,
 * password, phone number and code, and shows a progress dialog. Both send through RequestSender
 * with the same ActiveCardHandler, which holds this activity. That handler drives the follow-up,
 * including dismissProgressDialog.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaTrialActivePacket;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.network.RequestSender;

/**
 * 激活金点子体验卡（1-47-2）：卡号、密码、手机号码与短信验证码
 */
public class GoldenIdeaActiveCardActivity extends Activity {

	/**
	 * Created when the activity object is built, before onCreate, and reused for every request.
	 */
	private final ActiveCardHandler handler = new ActiveCardHandler(this);

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golden_idea_active_card);
		View.OnClickListener listener = new ActiveCardClickListener(this);
		findViewById(R.id.get_code_btn).setOnClickListener(listener);
		findViewById(R.id.active_btn).setOnClickListener(listener);
	}

	void requestVerifyCode() {
		TablePacket packet = new TablePacket(0, 710002);
		packet.setInfoByParam("mobile_tel", text(R.id.mobile_tel));
		RequestSender.send(packet, handler);
	}

	void activateCard() {
		GoldIdeaTrialActivePacket packet = new GoldIdeaTrialActivePacket();
		packet.setInfoByParam("card_no", text(R.id.card_no));
		packet.setInfoByParam("card_pwd", text(R.id.card_pwd));
		packet.setInfoByParam("mobile_tel", text(R.id.mobile_tel));
		packet.setInfoByParam("verify_code", text(R.id.verify_code));
		// Kept in a field so dismissProgressDialog can close it later. Requesting a code shows no
		// dialog.
		progressDialog = ProgressDialog.show(this, null, "正在激活...");
		RequestSender.send(packet, handler);
	}

	void dismissProgressDialog() {
		// Null when no activation has started.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private String text(int id) {
		// Field text is sent as typed, with no trimming or checks.
		return ((TextView) findViewById(id)).getText().toString();
	}
}
