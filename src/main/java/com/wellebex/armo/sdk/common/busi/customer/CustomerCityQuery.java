/*
 * Table packet for the city query: built empty with FUNCTION_ID or from content bytes, with
 * getters that read its two columns by name.
 */
package com.wellebex.armo.sdk.common.busi.customer;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 城市查询：每行一个区县（region_no）及其城市名
 */
public class CustomerCityQuery extends TablePacket {
	public static final int FUNCTION_ID = 50203;

	public CustomerCityQuery() {
		super(0, FUNCTION_ID);
	}

	public CustomerCityQuery(byte[] content) {
		super(content);
	}

	public String getCityName() {
		return getInfoByParam("city_name");
	}

	public String getRegionNo() {
		return getInfoByParam("region_no");
	}
}
