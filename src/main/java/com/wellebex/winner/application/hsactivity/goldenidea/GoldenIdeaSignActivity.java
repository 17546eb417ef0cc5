/*
 * Lets a client read the agreement and sign up. A ViewFlipper holds the protocol page and the
 * client-info page, and swipes seen on every touch move between them through switchView. Client
 * info is shown by a ClientInfoLoader run on the UI thread. sign sends the current trade login's
 * fund account and the branch id held as the branch view's tag, shows a dialog that
 * dismissProgressDialog closes, and passes the reply to SignHandler. handleEvent reports any reply
 * it receives as an upgrade.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaDoOrderPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;
import com.wellebex.winner.network.RequestSender;

/**
 * 金点子签约（1-40-1）：左右滑动切换协议页与客户信息页，签约发送710109
 */
public class GoldenIdeaSignActivity extends Activity {

	TextView clientNameText;
	TextView assetLevelText;
	TextView levelValueText;
	TextView fundAccountText;
	TextView mobileTelText;
	TextView idNoText;
	TextView telephoneText;
	TextView branchText;

	final SignHandler networkHandler = new SignHandler(this);

	ViewFlipper viewFlipper;

	/**
	 * Created in onCreate; dispatchTouchEvent relies on it being set before any touch arrives.
	 */
	private GestureDetector gestureDetector;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golden_idea_sign);
		clientNameText = (TextView) findViewById(R.id.client_name);
		assetLevelText = (TextView) findViewById(R.id.asset_level);
		levelValueText = (TextView) findViewById(R.id.level_value);
		fundAccountText = (TextView) findViewById(R.id.fund_account);
		mobileTelText = (TextView) findViewById(R.id.mobile_tel);
		idNoText = (TextView) findViewById(R.id.id_no);
		telephoneText = (TextView) findViewById(R.id.telephone);
		branchText = (TextView) findViewById(R.id.branch_name);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		gestureDetector = new GestureDetector(this, new SignGestureListener(this));
		GoldenIdeaManager.getInstance().loadConfig();
		ProtocolExpandableAdapter adapter = new ProtocolExpandableAdapter(this);
		adapter.setNodes(GoldenIdeaManager.getInstance().getProtocols());
		((ExpandableListView) findViewById(R.id.protocol_list)).setAdapter(adapter);
		findViewById(R.id.sign_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sign();
			}
		});
		showClientInfo();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the detector before normal dispatch, so swipes are seen even over
		// the list, which consumes touches. The detector's result is ignored and the event is
		// still passed on, so taps keep working.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/** 显示缓存的客户信息，没有缓存时查询 */
	void showClientInfo() {
		// runOnUiThread runs the loader at once when called on the UI thread and posts it when
		// called from another thread.
		runOnUiThread(new ClientInfoLoader(this));
	}

	/** step为-1显示前一页，1显示后一页，已到头时不动 */
	void switchView(int step) {
		// On page 0, a step of -1 gives -1 and nothing changes; with two pages, a step of 1 from
		// page 1 gives 2, which is out of range, so nothing changes either.
		int child = viewFlipper.getDisplayedChild() + step;
		if (child >= 0 && child < viewFlipper.getChildCount()) {
			viewFlipper.setDisplayedChild(child);
		}
	}

	void sign() {
		GoldIdeaDoOrderPacket packet = new GoldIdeaDoOrderPacket();
		// Requires a current trade login, because the fund account is read from it.
		packet.setInfoByParam("fund_account", WinnerApplication.getInstance().getTradeManager().getCurrentLoginInfo().getFundAccount());
		// The branch view's tag must be a String or null, or this cast fails.
		packet.setInfoByParam("branch_id", (String) branchText.getTag());
		progressDialog = ProgressDialog.show(this, null, "正在签约...");
		RequestSender.send(packet, networkHandler);
	}

	/** 申请升级（710116）的应答 */
	void handleEvent(INetworkEvent event) {
		// The tag is fixed, so any success shows the upgrade text.
		GoldenIdeaMangerActivity.showReply(this, event, "GOLDEN_IDEA_UPDATE");
	}

	void dismissProgressDialog() {
		// Null until sign has run at least once.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
