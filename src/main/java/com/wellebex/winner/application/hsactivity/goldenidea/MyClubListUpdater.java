/*
 * Copies the rows of a my-club query onto the views of MyGoldenIdeaActivity on the UI thread. Rows
 * of type "1" fill and reveal the product section, and rows of any other type fill and reveal the
 * card section.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.view.View;

import com.wellebex.armo.sdk.common.busi.goldidea.GoldIdeaMyClubQuery;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.goldenidea.GoldenIdeaManager;

class MyClubListUpdater implements Runnable {

	final GoldIdeaMyClubQuery quest;

	final MyGoldenIdeaHandler handler;

	MyClubListUpdater(MyGoldenIdeaHandler handler, GoldIdeaMyClubQuery quest) {
		this.handler = handler;
		this.quest = quest;
	}

	@Override
	public void run() {
		// setIndex moves the query's cursor, so each getter below reads row i. Both sections share
		// the name and commission views, so the last row decides what they show.
		for (int i = 0; i < quest.getRowCount(); i++) {
			quest.setIndex(i);

			if (quest.getInfoByParam("type").equals("1")) {
				handler.activity.findViewById(R.id.golden_idea_product).setVisibility(View.VISIBLE);
				handler.activity.clientNameText.setText(quest.getClientName());
				handler.activity.productNameText.setText(GoldenIdeaManager.getInstance().getLevelName(quest.getPdtId()));
				// Commission is shown per mille, so 1.5 becomes "1.5‰".
				handler.activity.commissionText.setText((quest.getAfterCommision() + "‰"));

				// A begin or end time of "0" blanks the period; otherwise it reads "X 至 Y" for
				// begin X and end Y.
				if (quest.getEffectBeginTime().equals("0") || quest.getEffectEndTime().equals("0")) {
					handler.activity.effectTimeText.setText("");
				} else {
					String strTime = quest.getEffectBeginTime() + " 至 " + quest.getEffectEndTime();
					handler.activity.effectTimeText.setText(strTime);
				}

				handler.activity.statusText.setText(quest.getStatus());
			} else {

				// Sections are only made visible here and are never hidden.
				handler.activity.findViewById(R.id.golden_idea_product_card).setVisibility(View.VISIBLE);
				handler.activity.clientNameText.setText(quest.getClientName());

				handler.activity.cardNameText.setText(GoldenIdeaManager.getInstance().getLevelName(quest.getPdtId()));

				handler.activity.commissionText.setText((quest.getAfterCommision() + "‰"));

				if (quest.getEffectBeginTime().equals("0") || quest.getEffectEndTime().equals("0")) {
					handler.activity.cardEffectTimeText.setText("");
				} else {
					String strTime = quest.getEffectBeginTime() + " 至 " + quest.getEffectEndTime();
					handler.activity.cardEffectTimeText.setText(strTime);
				}

				handler.activity.cardStatusText.setText(quest.getStatus());
			}
		}
	}
}
