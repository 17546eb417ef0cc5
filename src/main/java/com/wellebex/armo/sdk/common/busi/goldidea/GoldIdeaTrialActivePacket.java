/*
 * Table packet without typed accessors, built either with FUNCTION_ID for a request or from
 * received content bytes.
 */
package com.wellebex.armo.sdk.common.busi.goldidea;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 金点子体验卡激活
 */
public class GoldIdeaTrialActivePacket extends TablePacket {
	public static final int FUNCTION_ID = 710113;

	public GoldIdeaTrialActivePacket() {
		super(0, FUNCTION_ID);
	}

	public GoldIdeaTrialActivePacket(byte[] content) {
		super(content);
	}
}
