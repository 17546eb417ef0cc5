/*
 * Table packet without typed fields; the two constructors either start a request with FUNCTION_ID
 * or take received content bytes.
 */
package com.wellebex.armo.sdk.common.busi.goldidea;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 金点子体验卡申请
 */
public class GoldIdeaApplyTrialPacket extends TablePacket {
	public static final int FUNCTION_ID = 710112;

	public GoldIdeaApplyTrialPacket() {
		super(0, FUNCTION_ID);
	}

	public GoldIdeaApplyTrialPacket(byte[] content) {
		super(content);
	}
}
