/*
 * Trade packet with no typed getters, so callers read the listed columns by name through the
 * inherited methods.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 网络投票的股东大会列表（按公司）：应答每行一个会议，列meeting_seq、meeting_name、deal_status、
 * company_code、company_name、stock_code、begin_date、end_date
 */
public class NetMeetingListPacket extends TradePacket {
	public static final int FUNCTION_ID = 7800;

	public NetMeetingListPacket() {
		super(FUNCTION_ID);
	}

	public NetMeetingListPacket(byte[] content) {
		super(content);
	}
}
