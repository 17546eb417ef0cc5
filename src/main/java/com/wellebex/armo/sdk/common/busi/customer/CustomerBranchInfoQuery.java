/*
 * Table packet for the branch query. The no-argument constructor sets up a request with
 * FUNCTION_ID, and each getter reads one named column as text through the inherited
 * getInfoByParam.
 */
package com.wellebex.armo.sdk.common.busi.customer;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 营业部查询：每行一个营业部及其所在区县（region_no）
 */
public class CustomerBranchInfoQuery extends TablePacket {
	public static final int FUNCTION_ID = 20027;

	public CustomerBranchInfoQuery() {
		super(0, FUNCTION_ID);
	}

	public CustomerBranchInfoQuery(byte[] content) {
		super(content);
	}

	public String getAddress() {
		return getInfoByParam("address");
	}

	public String getBranchNo() {
		return getInfoByParam("branch_no");
	}

	public String getDepartName() {
		return getInfoByParam("depart_name");
	}

	/**
	 * region_no is also a column of CustomerCityQuery, which is how a branch row pairs with its
	 * city.
	 */
	public String getRegionNo() {
		return getInfoByParam("region_no");
	}

	public String getTelNo() {
		return getInfoByParam("tel_no");
	}
}
