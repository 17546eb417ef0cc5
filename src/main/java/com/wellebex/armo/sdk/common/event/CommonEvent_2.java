/*
 * A network event that serializes itself with PackBuffer. pack writes the header ints, the error
 * pair, the attribute and reserved tables as counted key/value lists, and then the body; unpack
 * reads the same fields back in the same order. The body is either set raw or produced from a
 * business packet, and setBizPacket also copies that packet's function and subsystem numbers.
 * eventTimeOut and charset are never written, so they stay local to the object.
 */
package com.wellebex.armo.sdk.common.event;

import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.util.IndexMap;
import com.wellebex.armo.t2sdk.common.share.util.PackBuffer;
import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

import java.util.Map;

/**
 * T2事件。打包格式：标记"EV"、事件类型、功能号、返回码、发送者、子系统号、错误号和错误信息、
 * 属性表、保留数据表、消息体
 */
public class CommonEvent_2 implements IEvent, INetworkEvent {
	/**
	 * Event type values: a new event starts as REQUEST, and changeToresponse switches it to
	 * RESPONSE.
	 */
	public static final int REQUEST = 0;
	public static final int RESPONSE = 1;
	private static final byte[] MARK = { 'E', 'V' };

	/**
	 * Named long attributes. pack walks the getMapping() entries and reads each value by its
	 * index.
	 */
	private IndexMap<Long> attributes = new IndexMap<Long>();
	private IndexMap<String> reserved = new IndexMap<String>();
	private int eventType = REQUEST;
	private int functionId;
	private int returnCode;
	private int senderId;
	private int subSystemNo;
	private int eventTimeOut;
	private String errorNo;
	private String errorInfo;
	/**
	 * Charset that PackBuffer uses for strings. It is not written into the data, so both sides
	 * must use the same one before pack and unpack.
	 */
	private String charset = "UTF-8";
	private byte[] body;
	private IBizPacket bizPacket;

	public void changeToresponse() {
		eventType = RESPONSE;
	}

	public IBizPacket getBizPacket() {
		return bizPacket;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getErrorNo() {
		return errorNo;
	}

	public int getEventId() {
		// Events made by EventFactory carry the number set at creation; any other event reads 0
		// when attribute "11" is absent.
		return getIntegerAttributeValue("11");
	}

	public int getEventTimeOut() {
		return eventTimeOut;
	}

	public int getEventType() {
		return eventType;
	}

	public int getFunctionId() {
		return functionId;
	}

	public int getIntegerAttributeValue(String name) {
		Long value = attributes.get(name);
		// An absent name gives 0. Values are stored as long and truncated to int here.
		return value == null ? 0 : value.intValue();
	}

	public String getMarkID() {
		return reserved.get("markid");
	}

	public byte[] getMessageBody() {
		// A raw body takes precedence over the business packet, and the packet is packed again on
		// every call rather than cached.
		if (body == null && bizPacket != null) {
			return bizPacket.pack();
		}
		return body;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public int getSenderId() {
		return senderId;
	}

	public String getServiceAlias() {
		return null;
	}

	public int getServiceId() {
		return functionId;
	}

	public int getSubSystemNo() {
		return subSystemNo;
	}

	public byte[] pack() {
		// unpack reads these values in exactly this order, so any field added here must go in the
		// matching position there.
		PackBuffer out = new PackBuffer(charset).writeMark(MARK).writeInt(eventType).writeInt(functionId)
				.writeInt(returnCode).writeInt(senderId).writeInt(subSystemNo).writeString(errorNo)
				.writeString(errorInfo).writeInt(attributes.size());
		for (Map.Entry<String, Integer> e : attributes.getMapping().entrySet()) {
			out.writeString(e.getKey()).writeLong(attributes.get(e.getValue()));
		}
		out.writeInt(reserved.size());
		for (Map.Entry<String, Integer> e : reserved.getMapping().entrySet()) {
			out.writeString(e.getKey()).writeString(reserved.get(e.getValue()));
		}
		// getMessageBody may pack the business packet at this point; if neither a body nor a
		// packet is set, null is passed to writeBytes.
		return out.writeBytes(getMessageBody()).toByteArray();
	}

	public void setBizPacket(IBizPacket packet) {
		// A null packet throws NullPointerException at getFunctionId. A later setFunctionId or
		// setSubSystemNo overrides the values copied here.
		bizPacket = packet;
		functionId = packet.getFunctionId();
		subSystemNo = packet.getSubSystemNo();
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setErrorCode(String errorNo, String errorInfo) {
		this.errorNo = errorNo;
		this.errorInfo = errorInfo;
	}

	public void setEventTimeOut(int timeOut) {
		eventTimeOut = timeOut;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	public void setIntegerAttributeValue(String name, int value) {
		attributes.put(name, (long) value);
	}

	public void setLongAttributeValue(String name, long value) {
		attributes.put(name, value);
	}

	public void setMessageBody(byte[] body) {
		this.body = body;
	}

	public void setResveredData(String key, String value) {
		reserved.put(key, value);
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setSubSystemNo(int subSystemNo) {
		this.subSystemNo = subSystemNo;
	}

	public boolean unpack(byte[] data, int channel) {
		// Any RuntimeException thrown while reading makes unpack return false. Fields assigned
		// before the throw keep their new values, so the event can be left half-updated.
		try {
			PackBuffer in = new PackBuffer(data, charset);
			in.expect(MARK);
			eventType = in.readInt();
			functionId = in.readInt();
			returnCode = in.readInt();
			senderId = in.readInt();
			subSystemNo = in.readInt();
			errorNo = in.readString();
			errorInfo = in.readString();
			// The tables are not cleared first, so entries already present before unpack stay
			// alongside the ones read.
			for (int count = in.readInt(); count > 0; count--) {
				attributes.put(in.readString(), in.readLong());
			}
			for (int count = in.readInt(); count > 0; count--) {
				reserved.put(in.readString(), in.readString());
			}
			body = in.readBytes();
			// Dropped so that getBizPacket returns null and getMessageBody can only return the
			// received body.
			bizPacket = null;
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
