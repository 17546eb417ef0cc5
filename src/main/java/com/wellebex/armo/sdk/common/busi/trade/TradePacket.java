/*
 * Base for trade packets: the function-number constructor always passes 0 as the first TablePacket
 * argument.
 */
package com.wellebex.armo.sdk.common.busi.trade;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 交易业务报文
 */
public class TradePacket extends TablePacket {
	public TradePacket(int functionId) {
		super(0, functionId);
	}

	public TradePacket(byte[] content) {
		super(content);
	}
}
