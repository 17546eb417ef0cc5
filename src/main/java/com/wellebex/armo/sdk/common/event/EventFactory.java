/*
 * Creates a CommonEvent_2 and stamps attribute "11" with a number from EventUtils, which
 * getEventId later reads back as an int.
 */
package com.wellebex.armo.sdk.common.event;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.util.EventUtils;

/**
 * 事件工厂，新事件带下一个事件编号（属性"11"）
 */
public class EventFactory {
	public static INetworkEvent getEvent() {
		CommonEvent_2 event = new CommonEvent_2();
		event.setLongAttributeValue("11", EventUtils.getInstance().generateEventNo());
		return event;
	}
}
