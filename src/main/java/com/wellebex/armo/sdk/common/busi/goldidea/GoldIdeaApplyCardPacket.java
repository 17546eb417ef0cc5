/*
 * Table packet with no field accessors: callers build it with FUNCTION_ID or from content bytes
 * and use only inherited methods.
 */
package com.wellebex.armo.sdk.common.busi.goldidea;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 金点子卡片申请
 */
public class GoldIdeaApplyCardPacket extends TablePacket {
	public static final int FUNCTION_ID = 710111;

	public GoldIdeaApplyCardPacket() {
		super(0, FUNCTION_ID);
	}

	public GoldIdeaApplyCardPacket(byte[] content) {
		super(content);
	}
}
