/*
 * Picks quote colours by comparing a value with a base, resolving each colour id through the
 * application's resources.
 */
package com.wellebex.winner.quoteformat;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 行情颜色：红涨绿跌
 */
public class ColorHelper {
	public static int getColor(int id) {
		return WinnerApplication.getInstance().getResources().getColor(id);
	}

	/**
	 * @return value高于base为红，低于为绿，相等为白
	 */
	public static int getCompareColor(float value, float base) {
		if (value > base) {
			return getColor(R.color.red);
		}
		// Equal values fail both comparisons and get white, as does NaN on either side.
		return getColor(value < base ? R.color.green : R.color.white);
	}
}
