/*
 * Table packet for the forex quote query. Its columns pair a base currency with a local currency,
 * each by code and by name, and new_price gives the quote as unparsed text.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 资讯：外汇牌价查询
 */
public class InfoForexQuery extends TablePacket {
	public static final int FUNCTION_ID = 730001;

	public InfoForexQuery() {
		super(0, FUNCTION_ID);
	}

	public InfoForexQuery(byte[] content) {
		super(content);
	}

	public String getBaseCurrency() {
		return getInfoByParam("base_currency");
	}

	public String getBaseCurrencyName() {
		return getInfoByParam("base_currency_name");
	}

	public String getLocalCurrency() {
		return getInfoByParam("local_currency");
	}

	public String getLocalCurrencyName() {
		return getInfoByParam("local_currency_name");
	}

	public String getNewPrice() {
		return getInfoByParam("new_price");
	}
}
