/*
 * Mutable public-field pair. Example: a priceUnit of 1000 turns a raw price of 12345 into 12.345.
 */
package com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit;

/**
 * 一类证券的价格单位（原始价格除以它得到元）和显示的小数位数
 */
public class SimpleSecuType {
	public int priceUnit;
	public int decimals;

	public SimpleSecuType(int priceUnit, int decimals) {
		this.priceUnit = priceUnit;
		this.decimals = decimals;
	}
}
