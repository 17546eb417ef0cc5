/*
 * Table packet for the client information query. The getters read the client's branch, name,
 * account, ID number and phone columns by name as unparsed text. setFundAccount is the only typed
 * setter and writes through setInfoByParam.
 */
package com.wellebex.armo.sdk.common.busi.goldidea;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 金点子客户信息查询
 */
public class GoldIdeaClientInfoQuery extends TablePacket {
	public static final int FUNCTION_ID = 710108;

	public GoldIdeaClientInfoQuery() {
		super(0, FUNCTION_ID);
	}

	public GoldIdeaClientInfoQuery(byte[] content) {
		super(content);
	}

	public String getBranchId() {
		return getInfoByParam("branch_id");
	}

	public String getBranchName() {
		return getInfoByParam("branch_name");
	}

	public String getClientName() {
		return getInfoByParam("client_name");
	}

	public String getFundAccount() {
		return getInfoByParam("fund_account");
	}

	public String getIdNo() {
		return getInfoByParam("id_no");
	}

	public String getMobileTel() {
		return getInfoByParam("mobile_tel");
	}

	public String getTelephone() {
		return getInfoByParam("telephone");
	}

	/**
	 * Any other request field has to be written through the inherited setInfoByParam under its
	 * exact column name.
	 */
	public void setFundAccount(String fundAccount) {
		setInfoByParam("fund_account", fundAccount);
	}
}
