/*
 * Builds a pipe-separated description of an event and hands out event numbers from one shared
 * instance, which the static initializer creates before any caller can reach getInstance.
 */
package com.wellebex.armo.t2sdk.common.share.util;

import com.wellebex.armo.t2sdk.interfaces.share.event.IEvent;

/**
 * Event的工具类
 *
 */
public class EventUtils {
    private byte[] lock = new byte[0];

    /**
     * Starts at 500, so the first call to generateEventNo returns 501.
     */
    private long iMessageId = 500;

    private static  EventUtils instance=null;
    static{
        instance=new EventUtils();
    }
    private EventUtils(){
        lock =new byte[0];
    }

    /**
     * 以 "属性11|类型|服务号|服务别名" 的形式描述事件
     */
    public static String getEventName(IEvent event) {
        if (event == null) {
            return "null";
        }
        StringBuffer ret = new StringBuffer(100);
        ret.append(event.getIntegerAttributeValue("11")).append('|');
        ret.append(event.getEventType()).append('|');
        ret.append(event.getServiceId()).append('|');
        ret.append(event.getServiceAlias());
        return ret.toString();

    }

    /**
     * 获取Instance
     */
    public static EventUtils  getInstance(){
        return instance;
    }
    /**
     * 生成下一个事件编号, 到达Long.MAX_VALUE后重新从500开始
     */
    public long generateEventNo(){
        // Holding the lock makes the check, the increment and the read one step, so two threads
        // never get the same number.
        synchronized(lock){
            // Wraps back to 500 instead of overflowing into negative numbers: the call after
            // Long.MAX_VALUE returns 500, then 501.
            if(iMessageId == Long.MAX_VALUE){
                iMessageId = 500;
            }
            else {
                iMessageId++;
            }
            return iMessageId;
        }
    }
}
