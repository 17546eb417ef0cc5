/*
 * Tests that a CommonEvent_2 survives pack and unpack with all its fields. It also checks the
 * four-byte frame header from T2Protocol, and the event numbering in EventUtils that EventFactory
 * draws on.
 */
package com.wellebex.armo.sdk.common.event;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.protocol.T2Protocol;
import com.wellebex.armo.t2sdk.common.share.util.EventUtils;

import org.junit.Test;

import static org.junit.Assert.*;

public class EventTest {

    @Test
    public void eventSurvivesPackAndUnpack() {
        TablePacket body = new TablePacket(0, 710113);
        body.setInfoByParam("card_no", "88");
        CommonEvent_2 event = (CommonEvent_2) EventFactory.getEvent();
        event.setBizPacket(body);
        // Attribute "11" reads back as the event id, 42. The function id, 710113, comes from the
        // body packet's constructor.
        event.setIntegerAttributeValue("11", 42);
        event.setReturnCode(1);
        event.setErrorCode("-5", "refused");
        // The "markid" reserved value reads back through getMarkID, and changeToresponse makes the
        // event type RESPONSE.
        event.setResveredData("markid", "m1");
        event.setSenderId(3);
        event.changeToresponse();

        CommonEvent_2 copy = new CommonEvent_2();
        assertTrue(copy.unpack(event.pack(), 0));
        assertEquals(42, copy.getEventId());
        assertEquals(710113, copy.getFunctionId());
        assertEquals(CommonEvent_2.RESPONSE, copy.getEventType());
        assertEquals(1, copy.getReturnCode());
        assertEquals("-5", copy.getErrorNo());
        assertEquals("refused", copy.getErrorInfo());
        assertEquals("m1", copy.getMarkID());
        assertEquals(3, copy.getSenderId());
        assertEquals("88", new TablePacket(copy.getMessageBody()).getInfoByParam("card_no"));
        // getEventName joins the event id, return code and function id with '|', plus a fourth
        // field that is null here.
        assertEquals("42|1|710113|null", EventUtils.getEventName(copy));

        // Both a short array and a null array make unpack return false.
        assertFalse(new CommonEvent_2().unpack(new byte[] { 'E', 'V', 1 }, 0));
        assertFalse(new CommonEvent_2().unpack(null, 0));
    }

    @Test
    public void frameHeaderRoundTripsAndRejectsABadOne() {
        // Lengths from 0 up to 0xFFFFFF, the largest 24-bit value, must round-trip through
        // encodeLength and checkT2Header.
        for (int length : new int[] { 0, 9, 51201, 0xFFFFFF }) {
            assertEquals(length, T2Protocol.checkT2Header(T2Protocol.encodeLength(length)));
        }
        // Encoding 9 gives exactly these four bytes. Changing the last byte, or passing only two
        // bytes, makes checkT2Header return a negative value.
        assertArrayEquals(new byte[] { 9, 0, 0, 9 }, T2Protocol.encodeLength(9));
        assertTrue(T2Protocol.checkT2Header(new byte[] { 9, 0, 0, 8 }) < 0);
        assertTrue(T2Protocol.checkT2Header(new byte[] { 9, 0 }) < 0);
    }

    @Test
    public void eventNumbersCountUpFrom501() {
        // Numbers come from one shared counter that other tests may have advanced, so only first
        // >= 501 and consecutive steps are checked. EventFactory.getEvent takes the next number,
        // first + 2, as its event id.
        long first = EventUtils.getInstance().generateEventNo();
        assertTrue(first >= 501);
        assertEquals(first + 1, EventUtils.getInstance().generateEventNo());
        assertEquals(first + 2, EventFactory.getEvent().getEventId());
        assertEquals("null", EventUtils.getEventName(null));
    }
}
