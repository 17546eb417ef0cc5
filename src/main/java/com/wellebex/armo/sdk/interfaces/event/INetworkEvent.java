/*
 * Contract for events sent and received over the network: header numbers, the error pair, the body
 * and the business packet, with setters for what a sender fills in before posting.
 */
package com.wellebex.armo.sdk.interfaces.event;

import com.wellebex.armo.sdk.interfaces.business.IBizPacket;

/**
 * 网络上收发的事件
 */
public interface INetworkEvent {
	public IBizPacket getBizPacket();

	public String getErrorInfo();

	public String getErrorNo();

	/** 属性"11" */
	public int getEventId();

	/** 该事件自己的超时毫秒数，0表示按全局超时 */
	public int getEventTimeOut();

	public int getEventType();

	public int getFunctionId();

	public String getMarkID();

	/**
	 * May return the business packet's packed bytes when no raw body is set, as CommonEvent_2
	 * does.
	 */
	public byte[] getMessageBody();

	public int getReturnCode();

	public int getSenderId();

	public int getSubSystemNo();

	/** 设置业务报文，同时取其功能号和子系统号 */
	public void setBizPacket(IBizPacket packet);

	public void setCharset(String charset);

	public void setEventTimeOut(int timeOut);

	public void setFunctionId(int functionId);

	public void setResveredData(String key, String value);

	public void setSenderId(int senderId);

	public void setSubSystemNo(int subSystemNo);
}
