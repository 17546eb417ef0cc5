/*
 * Checks ByteArrayTool's byte-order readers against hand-built arrays, and checks that IndexMap
 * keeps names and positions in step when entries are replaced or removed.
 */
package com.wellebex.armo.t2sdk.common.share.util;

import org.junit.Test;

import static org.junit.Assert.*;

public class ByteUtilsTest {

    @Test
    public void readsLittleAndBigEndianValues() {
        byte[] b = { 0x12, 0x34, 0x56, 0x78 };
        // Plain readers treat the first byte as the lowest, so 12 34 56 78 gives 0x78563412, while
        // the _C variants treat it as the highest.
        assertEquals(0x78563412, ByteArrayTool.byteArrayToInt(b));
        assertEquals(0x12345678, ByteArrayTool.byteArrayToInt_C(b));
        // Little-endian 01 00 00 80 is 0x80000001, which is -2147483647 as a signed int; the
        // unsigned readers return a long, so 00 00 00 80 gives 2147483648.
        assertEquals(-2147483647, ByteArrayTool.byteArrayToInt(new byte[] { 1, 0, 0, (byte) 0x80 }));
        assertEquals(2147483648L, ByteArrayTool.byteArrayToInt_unsigned(new byte[] { 0, 0, 0, (byte) 0x80 }));
        assertEquals(2147483648L, ByteArrayTool.byteArrayToInt_unsigned_C(new byte[] { (byte) 0x80, 0, 0, 0 }));
        assertEquals(-1, ByteArrayTool.byteArrayToShort(new byte[] { (byte) 0xFF, (byte) 0xFF }));
        assertEquals(-32767, ByteArrayTool.byteArrayToShort_C(new byte[] { (byte) 0x80, 1 }));
        assertEquals(65535, ByteArrayTool.byteArrayToShort_unsigned(new byte[] { (byte) 0xFF, (byte) 0xFF }));
        assertEquals(258, ByteArrayTool.byteArrayToShort_unsigned_C(new byte[] { 1, 2 }));
        assertEquals(0x0102, ByteArrayTool.byteArrayToChar(new byte[] { 1, 2 }));
        assertEquals(0x0807060504030201L, ByteArrayTool.byteArrayToLong(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
        assertEquals(1.5f, ByteArrayTool.byteArrayToFloat(new PackBuffer("UTF-8").writeInt(Float.floatToIntBits(1.5f)).toByteArray(), 0), 0f);
        // Too few bytes, or a null array, give 0 rather than an exception.
        assertEquals(0, ByteArrayTool.byteArrayToInt(new byte[] { 1, 2 }, 0));
        assertEquals(0, ByteArrayTool.byteArrayToLong(null));
    }

    @Test
    public void indexMapRemoveShiftsTheNamesAfterIt() {
        IndexMap<String> map = new IndexMap<>();
        map.put("a", "1");
        map.put("b", "2");
        map.put("c", "3");
        // Putting an existing name replaces its value in place, so the size stays at three.
        map.put("a", "10");
        assertEquals("10", map.get(0));
        assertEquals("2", map.remove("b"));
        assertNull(map.remove("b"));
        assertEquals(2, map.size());
        assertEquals("3", map.get("c"));
        // Removing "b" moves "c" from index 2 down to 1.
        assertEquals(1, map.getNameIndex("c"));
        assertEquals(-1, map.getNameIndex("b"));
        assertNull(map.get("b"));
        map.put("d", "4");
        assertEquals("4", map.get("d"));
        assertEquals("3", map.get("c"));
    }
}
