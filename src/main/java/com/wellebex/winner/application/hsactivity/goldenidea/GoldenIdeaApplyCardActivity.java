/*
 * Collects an application for a golden idea card or a trial card. onCreate sends the branch query,
 * queryCities sends the city query, and requestVerifyCode and applyCard send their own packets,
 * all to the one handler field. showCities fills the city spinner from the keys of cityBranchMap.
 * applyCard looks up the chosen branch first by city name and then by the branch spinner's
 * position, so the branch spinner must list that city's branches in the same order as the stored
 * list.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.customer.CustomerBranchInfoQuery;
import com.wellebex.armo.sdk.common.busi.customer.CustomerCityQuery;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaApplyCardPacket;
import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaApplyTrialPacket;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.model.BranchInfo;
import com.wellebex.winner.network.RequestSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请金点子卡片或体验卡（1-47-1）：先查营业部（20027）再查城市（50203），按城市选营业部
 */
public class GoldenIdeaApplyCardActivity extends Activity {

	/** 区县编号 → 该区县的营业部 */
	final Map<String, List<BranchInfo>> regionBranchMap = new HashMap<String, List<BranchInfo>>();

	/** 城市名 → 该城市的营业部 */
	final Map<String, List<BranchInfo>> cityBranchMap = new HashMap<String, List<BranchInfo>>();

	Spinner citySpinner;
	Spinner branchSpinner;
	LinearLayout regionLayout;
	/**
	 * Never assigned in this class; applyCard sends whatever it holds as the region parameter.
	 */
	String selectedRegion;

	/**
	 * One handler receives the replies to all four kinds of request sent from this page.
	 */
	private final ApplyCardHandler handler = new ApplyCardHandler(this);

	/**
	 * Stays null until applyCard first runs, which is why dismissProgressDialog checks it.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.golden_idea_apply_card);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		branchSpinner = (Spinner) findViewById(R.id.branch_spinner);
		regionLayout = (LinearLayout) findViewById(R.id.region_layout);
		citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
		View.OnClickListener regionListener = new RegionTagClickListener(this);
		// Every direct child of region_layout gets the same listener, so a tag added to the layout
		// is wired without code changes.
		for (int i = 0; i < regionLayout.getChildCount(); i++) {
			regionLayout.getChildAt(i).setOnClickListener(regionListener);
		}
		View.OnClickListener listener = new ApplyCardClickListener(this);
		findViewById(R.id.get_code_btn).setOnClickListener(listener);
		findViewById(R.id.apply_btn).setOnClickListener(listener);
		// The city spinner stays empty until showCities runs, which can only happen after the city
		// query has been sent.
		RequestSender.send(new CustomerBranchInfoQuery(), handler);
	}

	void queryCities() {
		RequestSender.send(new CustomerCityQuery(), handler);
	}

	void showCities() {
		// A HashMap key set has no fixed order, so the cities appear in hash order rather than in
		// the order the server sent them.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_mktbuy, new ArrayList<String>(cityBranchMap.keySet()));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(adapter);
	}

	void requestVerifyCode() {
		TablePacket packet = new TablePacket(0, 710002);
		// Only the typed mobile number goes with the code request; an empty field is sent as an
		// empty string.
		packet.setInfoByParam("mobile_tel", text(R.id.mobile_tel));
		RequestSender.send(packet, handler);
	}

	/** 勾选体验卡时申请体验卡（710112），否则申请卡片（710111） */
	void applyCard() {
		TablePacket packet = ((CheckBox) findViewById(R.id.trial_check)).isChecked() ? new GoldIdeaApplyTrialPacket() : new GoldIdeaApplyCardPacket();
		packet.setInfoByParam("client_name", text(R.id.client_name));
		packet.setInfoByParam("mobile_tel", text(R.id.mobile_tel));
		packet.setInfoByParam("verify_code", text(R.id.verify_code));
		packet.setInfoByParam("region", selectedRegion);
		// With no city selected, branch_no is left out. Otherwise the branch comes from the
		// selected city's list at the branch spinner's position: if city X maps to [A, B] and the
		// second row is selected, B's branchNo is sent.
		if (citySpinner.getSelectedItem() != null) {
			packet.setInfoByParam("branch_no", cityBranchMap.get(citySpinner.getSelectedItem().toString()).get(branchSpinner.getSelectedItemPosition()).branchNo);
		}
		// The dialog is shown before sending so it covers the wait; only dismissProgressDialog
		// closes it.
		progressDialog = ProgressDialog.show(this, null, "正在提交...");
		RequestSender.send(packet, handler);
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private String text(int id) {
		// Any view id given here must be a TextView (or a subclass), or the cast fails.
		return ((TextView) findViewById(id)).getText().toString();
	}
}
