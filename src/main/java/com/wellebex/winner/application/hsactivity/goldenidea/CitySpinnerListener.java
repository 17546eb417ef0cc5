/*
 * Refills the branch spinner whenever a city is chosen. The text of the selected item is the key
 * into the activity's cityBranchMap, and each branch's departName becomes one entry of a new
 * adapter. The item texts of the city spinner must therefore equal the city names in that map.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.model.BranchInfo;

import java.util.List;

class CitySpinnerListener implements AdapterView.OnItemSelectedListener {

	final GoldenIdeaApplyCardActivity activity;

	CitySpinnerListener(GoldenIdeaApplyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		List<BranchInfo> branches = activity.cityBranchMap.get(activity.citySpinner.getSelectedItem().toString());

		// 更新营业部信息
		CharSequence[] branchNames = new CharSequence[branches.size()];
		for (int i = 0; i < branchNames.length; i++) {
			branchNames[i] = branches.get(i).departName;
		}

		// Each selection gets a fresh adapter that replaces the previous one instead of updating
		// it.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(activity, R.layout.spinner_item_mktbuy, branchNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.branchSpinner.setAdapter(adapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
