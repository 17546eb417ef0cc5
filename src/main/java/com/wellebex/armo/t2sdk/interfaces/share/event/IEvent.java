/*
 * Contract for an event that converts to and from bytes, with a return code, error number and
 * text, service id and alias, and named integer attributes.
 */
package com.wellebex.armo.t2sdk.interfaces.share.event;

/**
 * T2事件
 */
public interface IEvent {
	public void changeToresponse();

	public int getEventType();

	public int getIntegerAttributeValue(String name);

	public int getReturnCode();

	public String getServiceAlias();

	public int getServiceId();

	public byte[] pack();

	public void setErrorCode(String errorNo, String errorInfo);

	public void setIntegerAttributeValue(String name, int value);

	public void setReturnCode(int returnCode);

	/**
	 * @return false 数据不是一个事件
	 */
	public boolean unpack(byte[] data, int channel);
}
