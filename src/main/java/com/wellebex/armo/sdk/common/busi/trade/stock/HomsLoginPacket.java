package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * HOMS账户的交易登录（证券登录的功能号）
 */
public class HomsLoginPacket extends TradePacket {
	public static final int FUNCTION_ID = 200;

	public HomsLoginPacket() {
		super(FUNCTION_ID);
	}

	public HomsLoginPacket(byte[] content) {
		super(content);
	}
}
