/*
 * The function and subsystem numbers feed the event header, and pack produces the body bytes.
 */
package com.wellebex.armo.sdk.interfaces.business;

/**
 * 业务报文
 */
public interface IBizPacket {
	public int getFunctionId();

	public int getSubSystemNo();

	public byte[] pack();
}
