/*
 * Computes derived quote indicators from raw floats. Before dividing, each method checks its
 * divisor with StringUtils.isZero, or checks for an exact zero sum, and returns "--" instead of a
 * quotient. Turnover, commission and premium results go through percent, which formats two
 * decimals and appends %. Volume ratio uses the same two decimals without %, and amplitude returns
 * a bare float.
 */
package com.wellebex.winner.quoteformat;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.model.ColoredText;

/**
 * 行情的计算指标：振幅、换手率、量比、委比、溢价率；无法计算时为"--"
 */
public class ValueCalculator {
	/**
	 * 振幅（百分数）=(最高-最低)/昨收×100，昨收为0时为0
	 */
	public static float getAmplitude(float last, float high, float low) {
		if (StringUtils.isZero(last)) {
			return 0;
		}
		// For example, high 11, low 9 and last 10 give 20.0.
		return (high - low) * 100 / last;
	}

	/**
	 * 换手率=成交量/流通股数×100%
	 */
	public static ColoredText getTurnoverRate(float count, float totalAmount) {
		if (StringUtils.isZero(totalAmount)) {
			return new ColoredText("--", ColorHelper.getColor(R.color.yellow));
		}
		// count 500 and totalAmount 10000 give 5.0, shown as "5.00%". The colour is yellow
		// whatever the sign.
		return percent(count * 100 / totalAmount, ColorHelper.getColor(R.color.yellow));
	}

	/**
	 * 量比=今日成交量/(过去5日平均每分钟成交量×今日已开市分钟数)
	 *
	 * @param preCount 过去5日平均每分钟成交量（与count同单位）
	 * @param count    今日成交量
	 * @param minutes  今日已开市分钟数
	 */
	public static ColoredText getVolumeRatio(float preCount, float count, int minutes, CodeInfo code) {
		int yellow = ColorHelper.getColor(R.color.yellow);
		// A minutes value of 0 makes the divisor zero even when preCount is nonzero, so it is
		// rejected separately.
		if (StringUtils.isZero(preCount) || minutes == 0) {
			return new ColoredText("--", yellow);
		}
		// For example, count 6000, preCount 20 and minutes 100 give 6000 / 2000 = 3, shown as
		// "3.00" with no percent sign.
		return new ColoredText(StringUtils.getPercentFormat().format(count / (preCount * minutes)), yellow);
	}

	/**
	 * 委比=(委买手数-委卖手数)/(委买手数+委卖手数)×100%，正为红、负为绿
	 */
	public static ColoredText getCommissionRatio(int buyCount, int sellCount) {
		if (buyCount + sellCount == 0) {
			return new ColoredText("--", ColorHelper.getColor(R.color.white));
		}
		// The 100f literal forces float arithmetic, where int division would truncate: buy 300 and
		// sell 100 give 200 × 100 / 400 = 50.0, shown as red "50.00%".
		float ratio = (buyCount - sellCount) * 100f / (buyCount + sellCount);
		return percent(ratio, ColorHelper.getCompareColor(ratio, 0));
	}

	/**
	 * 权证溢价率=(行权价+权证价格-正股价)/正股价×100%，正为红、负为绿
	 *
	 * @param price 权证价格（元）
	 */
	public static ColoredText getPremiumRate(CodeInfo code, float exercisePrice, float underlyingPrice, float high,
			float last, float price) {
		if (StringUtils.isZero(underlyingPrice)) {
			return new ColoredText("--", ColorHelper.getColor(R.color.white));
		}
		// Exercise 8, price 3 and underlying 10 give 10.0, shown as red "10.00%". Underlying 12
		// gives -8.33, shown as green "-8.33%".
		float rate = (exercisePrice + price - underlyingPrice) * 100 / underlyingPrice;
		return percent(rate, ColorHelper.getCompareColor(rate, 0));
	}

	private static ColoredText percent(float value, int color) {
		return new ColoredText(StringUtils.getPercentFormat().format(value) + "%", color);
	}
}
