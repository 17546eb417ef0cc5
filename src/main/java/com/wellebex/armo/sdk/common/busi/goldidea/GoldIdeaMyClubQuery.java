/*
 * Table packet for the my-club query. Each getter returns one column as raw text, with no parsing
 * of times, status or amounts: after_commision, client name, effect begin and end time, pdt_id and
 * status.
 */
package com.wellebex.armo.sdk.common.busi.goldidea;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 我的金点子查询：每行一个产品（type为1）或卡片
 */
public class GoldIdeaMyClubQuery extends TablePacket {
	public static final int FUNCTION_ID = 710114;

	public GoldIdeaMyClubQuery() {
		super(0, FUNCTION_ID);
	}

	public GoldIdeaMyClubQuery(byte[] content) {
		super(content);
	}

	/**
	 * The column key is spelled after_commision, and the lookup only matches that exact string.
	 */
	public String getAfterCommision() {
		return getInfoByParam("after_commision");
	}

	public String getClientName() {
		return getInfoByParam("client_name");
	}

	public String getEffectBeginTime() {
		return getInfoByParam("effect_begin_time");
	}

	public String getEffectEndTime() {
		return getInfoByParam("effect_end_time");
	}

	public String getPdtId() {
		return getInfoByParam("pdt_id");
	}

	public String getStatus() {
		return getInfoByParam("status");
	}
}
