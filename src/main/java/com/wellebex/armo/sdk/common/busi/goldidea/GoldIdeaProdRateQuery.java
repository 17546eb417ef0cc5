/*
 * Table packet for the product rate query; pdt_id and rate come back as text, so callers must
 * parse the rate themselves.
 */
package com.wellebex.armo.sdk.common.busi.goldidea;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 金点子产品费率查询：每行一个产品等级（pdt_id）及其费率（rate）
 */
public class GoldIdeaProdRateQuery extends TablePacket {
	public static final int FUNCTION_ID = 710110;

	public GoldIdeaProdRateQuery() {
		super(0, FUNCTION_ID);
	}

	public GoldIdeaProdRateQuery(byte[] content) {
		super(content);
	}

	public String getPdtId() {
		return getInfoByParam("pdt_id");
	}

	public String getRate() {
		return getInfoByParam("rate");
	}
}
