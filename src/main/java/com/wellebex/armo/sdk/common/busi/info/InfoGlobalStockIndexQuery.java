/*
 * Table packet for the global stock index query. Every getter returns one column as unparsed text.
 * The columns cover identity (code, simple_name, simple_pinyin, region), the index base and its
 * date, end_date, and the en_-prefixed figures such as open, close, max, min, price change,
 * growth, balance, weighted average and market value.
 */
package com.wellebex.armo.sdk.common.busi.info;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 资讯：全球股指查询
 */
public class InfoGlobalStockIndexQuery extends TablePacket {
	public static final int FUNCTION_ID = 730002;

	public InfoGlobalStockIndexQuery() {
		super(0, FUNCTION_ID);
	}

	public InfoGlobalStockIndexQuery(byte[] content) {
		super(content);
	}

	public String getCode() {
		return getInfoByParam("code");
	}

	public String getEnBalance() {
		return getInfoByParam("en_balance");
	}

	public String getEnClose() {
		return getInfoByParam("en_close");
	}

	public String getEnIndexbase() {
		return getInfoByParam("en_indexbase");
	}

	public String getEnMarketValue() {
		return getInfoByParam("en_market_value");
	}

	public String getEnMax() {
		return getInfoByParam("en_max");
	}

	public String getEnMin() {
		return getInfoByParam("en_min");
	}

	public String getEnOpen() {
		return getInfoByParam("en_open");
	}

	public String getEnPriceGrowth() {
		return getInfoByParam("en_price_growth");
	}

	public String getEnPriceUp() {
		return getInfoByParam("en_price_up");
	}

	public String getEnWeightedAverage() {
		return getInfoByParam("en_weighted_average");
	}

	/**
	 * end_date is its own column and not one of the en_-prefixed figures, even though the getter
	 * name getEndDate reads much like the getEn* ones.
	 */
	public String getEndDate() {
		return getInfoByParam("end_date");
	}

	public String getIndexbaseDate() {
		return getInfoByParam("indexbase_date");
	}

	public String getRegion() {
		return getInfoByParam("region");
	}

	public String getSimpleName() {
		return getInfoByParam("simple_name");
	}

	public String getSimplePinyin() {
		return getInfoByParam("simple_pinyin");
	}
}
