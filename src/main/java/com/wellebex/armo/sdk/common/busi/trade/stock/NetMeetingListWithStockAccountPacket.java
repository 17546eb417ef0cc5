/*
 * Trade packet without typed getters; each row's columns are read by name with the inherited
 * methods.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 网络投票的股东大会列表（按股东账户）：应答每行一个会议，列同NetMeetingListPacket，
 * 另有stock_name
 */
public class NetMeetingListWithStockAccountPacket extends TradePacket {
	public static final int FUNCTION_ID = 7801;

	public NetMeetingListWithStockAccountPacket() {
		super(FUNCTION_ID);
	}

	public NetMeetingListWithStockAccountPacket(byte[] content) {
		super(content);
	}
}
