/*
 * Table packet with no typed fields; requests start from FUNCTION_ID and received content goes
 * through the byte-array constructor.
 */
package com.wellebex.armo.sdk.common.busi.goldidea;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 金点子签约
 */
public class GoldIdeaDoOrderPacket extends TablePacket {
	public static final int FUNCTION_ID = 710109;

	public GoldIdeaDoOrderPacket() {
		super(0, FUNCTION_ID);
	}

	public GoldIdeaDoOrderPacket(byte[] content) {
		super(content);
	}
}
