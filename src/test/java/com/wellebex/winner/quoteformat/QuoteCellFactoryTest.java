/*
 * Checks QuoteCellFactory, which turns quote packets and info queries into rows of TableCell with
 * text and colour. sortCells builds one cell per requested sort id, in the requested order, and
 * formats raw field values by the security type registered for the code. updateSortFields copies
 * realtime values into a sort packet so that later cells show them. The second test covers forex
 * and global index rows, placeholder cells, code pairs and the change percent helper.
 */
package com.wellebex.winner.quoteformat;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.info.InfoForexQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoGlobalStockIndexQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.TestWinnerApplication;
import com.wellebex.winner.application.hsactivity.base.table.TableCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestWinnerApplication.class)
public class QuoteCellFactoryTest {
    /**
     * Security type codes used in CodeInfo and registered with QuoteSimpleInitPacket below; the
     * two are given different scaling.
     */
    private static final int STOCK = 0x1100, FUTURE = 9729;

    /**
     * Appends each cell's text followed by '|', so a null text shows as "null".
     */
    private static String texts(TableCell[] cells) {
        StringBuilder sb = new StringBuilder();
        for (TableCell cell : cells) {
            sb.append(cell.getText()).append('|');
        }
        return sb.toString();
    }

    private static int color(int id) {
        return TestWinnerApplication.get().getColor(id);
    }

    /**
     * The varargs alternate an Integer field id and its value. The id is narrowed to a byte, so
     * ids must fit in a byte, and an odd count fails on fields[i + 1].
     */
    private static QuoteMacsSortPacket packet(CodeInfo code, Object... fields) {
        QuoteMacsSortPacket packet = new QuoteMacsSortPacket(code);
        for (int i = 0; i < fields.length; i += 2) {
            packet.setSortFieldData(((Integer) fields[i]).byteValue(), fields[i + 1]);
        }
        return packet;
    }

    @Test
    public void sortCellsForStockAndFutureAndRealtimeUpdate() {
        // The expected texts show the scaling each registration gives. Under the stock type (1000,
        // 2), raw 10500 becomes 10.50; under the future type (10, 1), raw 35000 becomes 3500.0.
        // Both are registered before any cell is built.
        QuoteSimpleInitPacket.getInstance().putSecuType(STOCK, new SimpleSecuType(1000, 2));
        QuoteSimpleInitPacket.getInstance().putSecuType(FUTURE, new SimpleSecuType(10, 1));
        CodeInfo stock = new CodeInfo("600000", STOCK);
        // The name contains a full-width space and a trailing space, and the first expected cell
        // shows both removed.
        QuoteMacsSortPacket p = packet(stock, 1, "示例　股份 ", 49, "10500", 2, "10000", 77, "10000", 47, "10800",
                48, "9900", 50, "500000", 51, "52500000", 72, "100", 14, "100000", 53, "300", 55, "100", 57, "100",
                59, "100", 61, "100", 63, "100", 65, "100", 67, "100", 69, "100", 71, "100");
        TableCell[] cells = QuoteCellFactory.sortCells(p, new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14 });
        // Worked numbers: raw 10500 shows as 10.50, compared with field 2's 10.00. The change is
        // 0.50, and 0.50 / 10.00 gives 5.00%.
        assertEquals("示例股份|600000|10.50|0.50|5.00%|10.00|5000|52.50亿|10.80|9.90|9.00%|5.00%|16.67%|", texts(cells));
        int red = color(R.color.red), green = color(R.color.green), yellow = color(R.color.yellow);
        // The colours follow the comparison with 10.00: 10.80 above it is red and 9.90 below it is
        // green.
        assertEquals(Arrays.asList(red, red, red, red, green, yellow, red), Arrays.asList(cells[2].getTextColor(),
                cells[3].getTextColor(), cells[4].getTextColor(), cells[8].getTextColor(), cells[9].getTextColor(),
                cells[10].getTextColor(), cells[12].getTextColor()));

        // a future compares with the previous settlement (77), not the close (2)
        QuoteMacsSortPacket f = packet(new CodeInfo("IF2501", FUTURE), 49, "35000", 2, "36000", 77, "34000",
                50, "1200");
        cells = QuoteCellFactory.sortCells(f, new byte[] { 2, 3, 4, 6 });
        // Future worked numbers: 35000 / 10 gives 3500.0. Subtracting field 77's 3400.0 leaves
        // 100.0, and 100.0 / 3400.0 gives 2.94%.
        assertEquals("3500.0|100.0|2.94%|1200|", texts(cells));
        assertEquals(red, cells[0].getTextColor());

        QuoteRtdAutoPacket rtd = new QuoteRtdAutoPacket(stock);
        rtd.setFieldData((byte) 49, 9.8f);
        rtd.setFieldData((byte) 50, 600000L);
        rtd.setFieldData((byte) 72, 1);
        rtd.setFieldData((byte) 63, 400);
        // updateSortFields writes the realtime values into p, so the next sortCells call sees 9.80
        // and 6000. 9.80 is below 10.00 and so is green.
        QuoteCellFactory.updateSortFields(p, rtd, new byte[] { 2, 6, 14 });
        cells = QuoteCellFactory.sortCells(p, new byte[] { 2, 6, 14 });
        assertEquals("9.80|6000|-100.00%|", texts(cells));
        assertEquals(green, cells[0].getTextColor());

        // Once field 49 is "0", the cells for ids 2, 3, 8 and 10 all fall back to "--".
        p.setSortFieldData((byte) 49, "0");
        assertEquals("--|--|--|--|", texts(QuoteCellFactory.sortCells(p, new byte[] { 2, 3, 8, 10 })));
        // an option's date for a stock, or an unknown id, adds no cell
        assertEquals("600000|", texts(QuoteCellFactory.sortCells(p, new byte[] { 1, 46, 99 })));
    }

    @Test
    public void infoEmptyAndCodeCells() {
        InfoForexQuery forex = new InfoForexQuery();
        forex.setInfoByParam("local_currency_name", "人民币");
        forex.setInfoByParam("local_currency", "CNY");
        forex.setInfoByParam("new_price", "7.10");
        forex.setInfoByParam("base_currency_name", "美元");
        forex.setInfoByParam("base_currency", "USD");
        // forexCells gives four cells. The fourth has null text and carries the base currency name
        // and code as its sub-cells.
        TableCell[] cells = QuoteCellFactory.forexCells(forex);
        assertEquals("人民币|CNY|7.10|null|", texts(cells));
        assertEquals("美元|USD|", texts(cells[3].getSubCells()));

        InfoGlobalStockIndexQuery index = new InfoGlobalStockIndexQuery();
        index.setInfoByParam("simple_name", "道琼斯");
        index.setInfoByParam("en_close", "100");
        index.setInfoByParam("en_max", "110");
        index.setInfoByParam("en_min", "90");
        index.setInfoByParam("en_price_growth", "-1.5");
        cells = QuoteCellFactory.globalIndexCells(index);
        // A global index row always has 16 cells. The negative growth in cell 4 gets "%" appended
        // and is shown in green.
        assertEquals(16, cells.length);
        assertEquals("道琼斯", cells[0].getText());
        assertEquals("-1.5%", cells[4].getText());
        assertEquals(color(R.color.green), cells[4].getTextColor());
        assertEquals(color(R.color.red), cells[9].getTextColor());

        // emptyCells(n) yields n "--" cells, and an empty array for 0.
        assertEquals("--|--|", texts(QuoteCellFactory.emptyCells(2)));
        assertEquals(0, QuoteCellFactory.emptyCells(0).length);
        ArrayList<CodeInfo> codes = new ArrayList<>(Arrays.asList(new CodeInfo("600000", STOCK)));
        // For index 0, codePairCells gives "--" followed by the code. An index past the end of the
        // list gives two "--" cells.
        assertEquals("--|600000|", texts(QuoteCellFactory.codePairCells(codes, 0)));
        assertEquals("--|--|", texts(QuoteCellFactory.codePairCells(codes, 1)));
        assertEquals("5.00%", QuoteCellFactory.formatChangePercent(10.5f, 10f));
        // The change is divided by the reference's magnitude: (-9 - -10) / 10 gives 10.00%, not
        // -10.00%. A zero reference gives "--".
        assertEquals("10.00%", QuoteCellFactory.formatChangePercent(-9f, -10f));
        assertEquals("--", QuoteCellFactory.formatChangePercent(1f, 0f));
    }
}
