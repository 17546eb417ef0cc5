/*
 * Tests TablePacket as a cursor-based table. Rows are built with setInfoByParam, joined with
 * addPacket, packed to bytes and rebuilt from them. The rebuilt table is then used to check row
 * navigation, deletion, error info, and what remains after input that is not a pack.
 */
package com.wellebex.armo.sdk.common.busi;

import org.junit.Test;

import static org.junit.Assert.*;

public class TablePacketTest {

    private static TablePacket row(String code, String name) {
        TablePacket p = new TablePacket(0, 7);
        p.setInfoByParam("code", code);
        p.setInfoByParam("name", name);
        return p;
    }

    @Test
    public void rowsSurvivePackAndUnpackAndTheCursorMoves() {
        TablePacket table = row("600000", "A");
        assertTrue(table.addPacket(row("600001", "B")));
        assertTrue(table.addPacket(row("600002", "C")));
        table.setIndex(1);
        // price is set only on row 1, yet the column exists for every row; rows without it read
        // null after the round trip.
        table.setInfoByParam("price", "9.5");

        TablePacket copy = new TablePacket(table.pack());
        assertEquals(3, copy.getRowCount());
        // After beforeFirst, a read still yields row 0's code. The first nextRow lands on row 0,
        // which has no price, and the second lands on row 1, with B and 9.5.
        copy.beforeFirst();
        assertEquals("600000", copy.getInfoByParam("code"));
        assertTrue(copy.nextRow());
        assertNull(copy.getInfoByParam("price"));
        assertTrue(copy.nextRow());
        assertEquals("B", copy.getInfoByParam("name"));
        assertEquals("9.5", copy.getInfoByParam("price"));
        assertTrue(copy.nextRow());
        // At the last row, nextRow returns false and leaves the cursor on C.
        assertFalse(copy.nextRow());
        assertEquals("C", copy.getInfoByParam("name"));
        assertTrue(copy.previousRow());
        assertEquals("B", copy.getInfoByParam("name"));
        copy.setIndex(0);
        // previousRow at row 0 returns false.
        assertFalse(copy.previousRow());

        // deleteRow takes a row index and returns false when the index is out of range. Later rows
        // shift up, so index 0 holds B and two rows remain.
        assertTrue(copy.deleteRow(0));
        assertFalse(copy.deleteRow(5));
        copy.setIndex(0);
        assertEquals("B", copy.getInfoByParam("name"));
        assertEquals(2, copy.getRowCount());
    }

    @Test
    public void errorInfoPrefersTheSetValueOverTheColumn() {
        // The anonymous subclass fills an error_info column in its initializer. After the round
        // trip, getErrorInfo reads that column until setErrorInfo supplies a value, which then
        // wins.
        TablePacket p = new TablePacket(new TablePacket(0, 1) {{
            setInfoByParam("error_info", "from column");
        }}.pack());
        assertEquals("from column", p.getErrorInfo());
        p.setErrorInfo("set");
        assertEquals("set", p.getErrorInfo());
    }

    @Test
    public void bytesThatAreNotAPackLeaveAnEmptyWorkingTable() {
        // Both the bytes 1, 2, 3 and a short 'P', 'K', 0 fail to unpack and leave zero rows whose
        // reads return null. setInfoByParam still works afterwards.
        TablePacket p = new TablePacket(new byte[] { 1, 2, 3 });
        assertFalse(p.unpack(new byte[] { 'P', 'K', 0 }));
        assertEquals(0, p.getRowCount());
        assertNull(p.getInfoByParam("code"));
        assertEquals(null, p.getErrorInfo());
        assertFalse(p.nextRow());
        p.setInfoByParam("code", "1");
        assertEquals("1", p.getInfoByParam("code"));

        // A null array also gives zero rows, but its error info is an empty string rather than
        // null, and it refuses addPacket.
        TablePacket none = new TablePacket((byte[]) null);
        assertEquals(0, none.getRowCount());
        assertEquals("", none.getErrorInfo());
        assertFalse(none.addPacket(p));
    }
}
