/*
 * Builds the table cells for quote list rows from sort packets, real-time packets, forex queries
 * and global index queries. updateSortFields copies live values from a real-time packet into a
 * sort packet, storing prices multiplied by priceUnit. sortCells reads those stored values back,
 * turns each requested display id into one cell, and divides prices by priceUnit again for
 * display. The static priceFormat and priceUnit are shared by all methods and are reassigned by
 * sortCells and updateSortFields. The scaling helpers and formatDifference use priceFormat, so
 * they rely on sortCells having set it first.
 */
package com.wellebex.winner.quoteformat;

import android.view.Gravity;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.info.InfoForexQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoGlobalStockIndexQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.table.CellContext;
import com.wellebex.winner.application.hsactivity.base.table.TableCell;
import com.wellebex.winner.model.ColoredText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 负责由行情包生成相应的cell
 */
public class QuoteCellFactory {
    /**
     * Decimal format for the code being shown, set at the start of each sortCells call from
     * QuoteSimpleInitPacket; scaleCellValue, scaleCellDouble and formatDifference all format with
     * it.
     */
    static DecimalFormat priceFormat;
    /**
     * Factor between stored and displayed prices. updateSortFields sets it from
     * StringUtils.getPriceUnit and multiplies by it; sortCells may replace it with the security
     * type's unit and divides by it. Being static, a value set in one call carries over to the
     * next.
     */
    static int priceUnit = 1000;

    /**
     * Font sizes come from dimension resources converted from pixels to sp, and are read once when
     * the class loads.
     */
    private static float smallFontSize = StringUtils.pxToSp(StringUtils
            .getDimension(R.dimen.font_small));
    private static float smallerFontSize = StringUtils.pxToSp(StringUtils
            .getDimension(R.dimen.font_smaller));
    /**
     * Colors are resolved once at class load; the red and green here are the fixed positive and
     * negative colors, while other colors come from ColorHelper.getCompareColor.
     */
    static int yellowColor = ColorHelper.getColor(R.color.yellow);
    static int redColor = ColorHelper.getColor(R.color.red);
    static int greenColor = ColorHelper.getColor(R.color.green);

    public static int decimalDigits = 4;
    public static int maxDecimalDigits = 16;

    /**
     * Placeholder cell in the smaller font; the color -1 is the Android int for opaque white.
     */
    private static TableCell emptyCell() {
        return coloredTextCell("--", smallerFontSize, -1);

    }

    /**
     * Parses the field text as a float and colors it against zero through ColorHelper. The text
     * itself is shown unchanged.
     */
    public static TableCell sortFieldCell(QuoteMacsSortPacket packet, byte fieldID) {
        String text = packet.getSortFieldDataToStr(fieldID);
        float textVal = Float.parseFloat(text);
        int colorId = ColorHelper.getCompareColor(textVal, 0);
        return textCellWithColor(text, colorId);

    }

    /**
     * Builds one container cell holding two stacked sub cells, made by a nested sortCells call
     * with the two ids. That call sets priceFormat and priceUnit again from the same packet, so
     * their values stay the same. Each sub cell gets its own font size and is right-aligned.
     */
    private static TableCell pairSortFieldCell(QuoteMacsSortPacket packet,
            byte topFieldID, byte bottomFieldID, float topFontSize,
            float bottomFontSize) {
        TableCell cellPair = new TableCell(new CellContext(
                WinnerApplication.getInstance()));
        TableCell[] subCells = sortCells(packet, new byte[] { topFieldID,
                bottomFieldID });
        subCells[0].setTextSize(topFontSize);
        subCells[1].setTextSize(bottomFontSize);
        subCells[0].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        subCells[1].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        cellPair.setSubCells(subCells);
        return cellPair;
    }

    /**
     * Shows a raw sort field with surrounding whitespace trimmed; a missing field gives a null
     * text.
     */
    protected static TableCell sortFieldCellWithSize(QuoteMacsSortPacket packet, byte fieldID, float size) {
    	String cellText = packet.getSortFieldDataToStr(fieldID);
		if (cellText != null) {
			cellText = cellText.trim();
		}
        return new TableCell(new CellContext(
                WinnerApplication.getInstance()), cellText, size);
    }

    protected static TableCell sortFieldCellWithColor(QuoteMacsSortPacket packet, byte fieldID, float size, int color) {
        TableCell cell = sortFieldCellWithSize(packet, fieldID, size);
        cell.setTextColor(color);
        return cell;
    }

    protected static TableCell textCell(String text) {
        return new TableCell(new CellContext(
                WinnerApplication.getInstance()), text);
    }

    protected static TableCell textCellWithSize(String text, float size) {
        return new TableCell(new CellContext(
                WinnerApplication.getInstance()), text, size);
    }

    /**
     * Base for most coloured cells: size is applied by the constructor, color afterwards.
     */
    private static TableCell coloredTextCell(String text, float fontSize, int fontColor) {
        TableCell cell = textCellWithSize(text, fontSize);
        cell.setTextColor(fontColor);
        return cell;
    }

    protected static TableCell textCellWithColor(String text, int color) {
        return new TableCell(new CellContext(
                WinnerApplication.getInstance()), text, color);
    }
    
    /**
     * Returns "--" when either value is zero, so a missing current or previous price never gives a
     * division by zero. Dividing by the absolute base keeps the sign of value1 - value2. Example:
     * 9.5 against 10 gives (−0.5 × 100) / 10 = -5.00%.
     */
    public static String formatChangePercent(float value1, float value2) {
    	if (StringUtils.isZero(value2) || StringUtils.isZero(value1))
            return "--";
        DecimalFormat numberFormatUtils = new DecimalFormat("#0.00");
        return numberFormatUtils.format(((value1 - value2) * 100.0f) / Math.abs(value2))
                + "%";
    }

    /**
     * For each display id, writes the matching live value into the sort field that sortCells
     * reads. The ids array is not changed, because b is a local copy. Ids with no case here are
     * left as they are.
     */
    public static void updateSortFields(QuoteMacsSortPacket sortPacket,
            QuoteRtdAutoPacket rtdPacket, byte[] ids) {
        CodeInfo code = rtdPacket.getCodeInfo();
        // Prices go in multiplied by this unit; example: new price 12.34 with unit 1000 is stored
        // as "12340.0", and sortCells id 2 divides it back to 12.34.
        priceUnit = (int) StringUtils.getPriceUnit(code);
        for (byte b : ids) {
            String value = null;
            switch (b) {
            case 2:
                value = String.valueOf(rtdPacket.getNewPrice() * priceUnit);
                b = 49;
                break;
            case 6:
                value = String.valueOf(rtdPacket.getTotalDealAmount());
                b = 50;
                break;
            case 7:
                value = String.valueOf(rtdPacket.getTotalAmountOfMoney());
                b = 51;
                break;
            case 8:
            case 22:
                value = String.valueOf(rtdPacket.getMaxDealPrice() * priceUnit);
                b = 47;
                break;
            case 9:
            case 23:
                value = String.valueOf(rtdPacket.getMinDealPrice() * priceUnit);
                b = 48;
                break;
            // Id 14 writes every input of the commission ratio in sortCells id 14. That is the
            // per-hand amount in field 72, the five buy counts in fields 53 to 61, and the five
            // sell counts in fields 63 to 71. The last sell count goes through the shared write
            // below.
            case 14:
                String amount;
                // For kind 0 outside market 8192 the per-hand amount is scaled by 100 before
                // storing; every other code stores it as received.
                if (code.getKind() == 0 && code.getMarket() != 8192) {
                    amount = String
                            .valueOf(rtdPacket.getPerHandAmount() * 100);
                } else {
                    amount = String.valueOf(rtdPacket.getPerHandAmount());
                }
                sortPacket.setSortFieldData((byte) 72, amount);
                sortPacket.setSortFieldData((byte) 53,
                        String.valueOf(rtdPacket.getBuyCount1()));
                sortPacket.setSortFieldData((byte) 55,
                        String.valueOf(rtdPacket.getBuyCount2()));
                sortPacket.setSortFieldData((byte) 57,
                        String.valueOf(rtdPacket.getBuyCount3()));
                sortPacket.setSortFieldData((byte) 59,
                        String.valueOf(rtdPacket.getBuyCount4()));
                sortPacket.setSortFieldData((byte) 61,
                        String.valueOf(rtdPacket.getBuyCount5()));
                sortPacket.setSortFieldData((byte) 63,
                        String.valueOf(rtdPacket.getSellCount1()));
                sortPacket.setSortFieldData((byte) 65,
                        String.valueOf(rtdPacket.getSellCount2()));
                sortPacket.setSortFieldData((byte) 67,
                        String.valueOf(rtdPacket.getSellCount3()));
                sortPacket.setSortFieldData((byte) 69,
                        String.valueOf(rtdPacket.getSellCount4()));
                b = 71;
                value = String.valueOf(rtdPacket.getSellCount5());
                break;
            case 18:
                value = String.valueOf(rtdPacket.getCurrent());
                b = 99;
                break;
            case 19:
                value = String.valueOf(rtdPacket.getChiCangLiang());
                b = 98;
                break;
            case 20:
                value = String.valueOf(rtdPacket.getSettlementPrice()
                        * priceUnit);
                b = 78;
                break;
            default:
                break;
            }
            // Ids that fall to default leave value null, so nothing is written for them.
            if (value != null) {
                sortPacket.setSortFieldData(b, value);
            }

        }
    }

    /**
     * Parses the cell text as a Double, multiplies it by scale, then formats it with priceFormat
     * and StringUtils.formatNumber to two places. Text such as "--" is not checked for here, so
     * callers must pass numeric text.
     */
    private static void scaleCellDouble(TableCell cell, int scale) {
        Double value = Double.valueOf(cell.getText());
        String result = StringUtils.formatNumber(priceFormat.format(value * scale), 2);
        cell.setText(result);
    }

    /**
     * Divides the numeric text by scale and reformats it with priceFormat; example: "12340.0" with
     * scale 1000 becomes 12.34 in priceFormat. A "--" placeholder is left untouched, so cells
     * already marked empty pass through.
     */
    private static void scaleCellValue(TableCell cell, int scale) {
        if (!cell.getText().equals("--")) {
            cell.setText(priceFormat.format(Float.valueOf(cell.getText()).floatValue()
                    / scale));
        }
    }

    /**
     * This predicate and the two below select the market and kind pairs for which sortCells id 16
     * shows an empty cell.
     */
    private static boolean isMarket8192Type(CodeInfo code) {
        return 8192 == code.getMarket()
                && (code.getKind() == 0 || 1 == code.getKind());
    }

    private static boolean isMarket16384Type(CodeInfo code) {
        return 16384 == code.getMarket()
                && (1 == code.getKind() || 4 == code.getKind());
    }

    private static boolean isMarket4096Stock(CodeInfo code) {
        return code.getMarket() == 4096 && code.getKind() == 0;
    }

    /**
     * A count of zero or less gives an empty array.
     */
    public static TableCell[] emptyCells(int cellCount) {
        ArrayList<TableCell> list = new ArrayList<>();
        for (int i = 0; i < cellCount; ++i) {
            TableCell cell = textCellWithSize("--", smallerFontSize);
            list.add(cell);
        }
        return list.toArray(new TableCell[0]);
    }

    /**
     * Cells in order: local currency name, local currency code, new price, and a container holding
     * base currency name and code as two sub cells.
     */
    public static TableCell[] forexCells(InfoForexQuery rtd) {
        ArrayList<TableCell> list = new ArrayList<>();
        list.add(textCellWithSize(rtd.getLocalCurrencyName(),
                smallerFontSize));
        list.add(textCellWithSize(rtd.getLocalCurrency(), smallerFontSize));
        list.add(textCellWithSize(rtd.getNewPrice(), smallerFontSize));
        TableCell parentCell = new TableCell(new CellContext(
                WinnerApplication.getInstance()));
        TableCell[] children = {
                textCellWithSize(rtd.getBaseCurrencyName(), smallerFontSize),
                textCellWithSize(rtd.getBaseCurrency(), smallerFontSize) };
        parentCell.setSubCells(children);
        list.add(parentCell);
        // The name and code cells are left-aligned. The remaining cells are right-aligned, and for
        // the parent cell the gravity is set on its two sub cells.
        for (int i = 0; i < 2; ++i) {
            list.get(i).setGravity(Gravity.LEFT);
        }
        for (int i = 2; i < list.size(); ++i) {
            TableCell cell = list.get(i);
            TableCell[] subCells = cell.getSubCells();
            if (subCells != null) {
                for (TableCell subCell : subCells) {
                    subCell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            } else {
                cell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }
        return list.toArray(new TableCell[0]);
    }

    /**
     * The four parses share one try block, so a failure leaves that value and every later one at
     * its default. The defaults are zero for the prices and -1 (white) for the change color. The
     * cells are still built from the raw strings either way.
     */
    public static TableCell[] globalIndexCells(InfoGlobalStockIndexQuery rtd) {
        ArrayList<TableCell> list = new ArrayList<>();
        // Index base, balance, market value and weighted average are shown in a fixed yellow,
        // whatever their sign.
        int balanceColor = ColorHelper.getColor(R.color.yellow);
        float close = 0;
        float upDown = 0;
        float min = 0;
        int increase = -1;
        try {
            // Parsing the close first matters because the high and low cells below are colored by
            // comparison with it.
            close = Float.valueOf(rtd.getEnClose());
            upDown = Float.valueOf(rtd.getEnMax());
            min = Float.valueOf(rtd.getEnMin());
            float percent = Float.valueOf(rtd.getEnPriceGrowth());
            // The same color, from the sign of the growth percent, is used for close, change and
            // growth, so all three agree.
            increase = ColorHelper.getCompareColor(percent, 0);
        } catch(Exception e) {
        }
        list.add(textCellWithSize(rtd.getSimpleName(), smallerFontSize));
        list.add(textCellWithSize(rtd.getCode(), smallerFontSize));
        list.add(coloredTextCell(rtd.getEnClose(), smallerFontSize, increase));
        list.add(coloredTextCell(rtd.getEnPriceUp(), smallerFontSize, increase));
        list.add(coloredTextCell(rtd.getEnPriceGrowth() + "%", smallerFontSize,
                increase));

        list.add(coloredTextCell(rtd.getEnIndexbase(), smallerFontSize,
                balanceColor));
        list.add(textCellWithSize(rtd.getIndexbaseDate(), smallerFontSize));

        list.add(coloredTextCell(rtd.getEnBalance(), smallerFontSize,
                balanceColor));

        list.add(textCellWithSize(rtd.getEnOpen(), smallerFontSize));

        // High and low are each colored against the close: above it, below it or equal.
        list.add(coloredTextCell(rtd.getEnMax(), smallerFontSize,
                ColorHelper.getCompareColor(upDown, close)));
        list.add(coloredTextCell(rtd.getEnMin(), smallerFontSize,
                ColorHelper.getCompareColor(min, close)));

        list.add(coloredTextCell(rtd.getEnMarketValue(), smallerFontSize,
                balanceColor));
        list.add(coloredTextCell(rtd.getEnWeightedAverage(), smallerFontSize,
                balanceColor));

        list.add(textCellWithSize(rtd.getEndDate(), smallerFontSize));
        list.add(textCellWithSize(rtd.getSimplePinyin(), smallerFontSize));
        list.add(textCellWithSize(rtd.getRegion(), smallerFontSize));

        // The name and code cells are left-aligned, and every later cell is right-aligned.
        for (int i = 0; i < 2; ++i) {
            list.get(i).setGravity(Gravity.LEFT);
        }

        for (int i = 2; i < list.size(); ++i) {
            TableCell cell = list.get(i);
            cell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        return list.toArray(new TableCell[0]);
    }

    /**
     * Returns null when the packet or ids are null; otherwise one cell per id that produces a
     * cell, in the order of ids. All values are read and parsed first inside one try block, then
     * the loop builds cells from those locals. The order of the reads matters: an exception stops
     * the later reads, keeps the values already parsed, and resets last to 0.
     */
    public static TableCell[] sortCells(QuoteMacsSortPacket sortPacket, byte[] ids) {
        TableCell cell = null;
        ArrayList<TableCell> list = new ArrayList<>();
        if (sortPacket != null && ids != null) {
            // Volume divisor used by ids 6 and 13. It is declared outside the loop, so the change
            // id 13 makes for market 8192 stays in effect for later ids in the same call.
            int divisor = 1;
            CodeInfo code = sortPacket.getCodeInfo();
            float cur = 0;
            float last = 0;
            float high = 0;
            float low = 0;
            float count = 0;
            double amount = 0;
            float pre = 0;
            try {
                priceFormat = QuoteSimpleInitPacket.getDecimalFormat(code);
                // Sort fields read here are 49 current price, 2 previous price, 77 pre value, 47
                // high, 48 low, 50 volume and 51 amount. The prices are kept in the
                // priceUnit-scaled form updateSortFields stores.
                String cur_s = sortPacket.getSortFieldDataToStr((byte) 49);
                if (cur_s != null) {
                    cur = Float.valueOf(cur_s);
                }
                String last_s = sortPacket.getSortFieldDataToStr((byte) 2);
                if (last_s != null) {
                    last = Float.valueOf(last_s);
                }
                String pre_s = sortPacket.getSortFieldDataToStr((byte) 77);
                if (pre_s != null) {
                    pre = Float.valueOf(pre_s);
                }
                if (sortPacket.getSortFieldDataToStr((byte) 47) != null) {
                    high = Float.valueOf(sortPacket
                            .getSortFieldDataToStr((byte) 47));
                }
                if (sortPacket.getSortFieldDataToStr((byte) 48) != null) {
                    low = Float.valueOf(sortPacket
                            .getSortFieldDataToStr((byte) 48));
                }

                String count_s = sortPacket.getSortFieldDataToStr((byte) 50);
                // Market 8192 keeps divisor 1 unless its code type is 9729 and field 72 is
                // present. Other codes take field 72, replace a value of zero or less with 1, and
                // multiply by 100 for kind 0. Example: field 72 "0" on a kind 0 code gives divisor
                // 1 × 100 = 100.
                if (code.getMarket() == 8192
                        && (code.getCodeType() != 9729 || sortPacket
                                .getSortFieldDataToStr((byte) 72) == null)) {

                } else {
                    // When field 72 is missing here the parse throws, which jumps to the outer
                    // catch and skips the volume, amount and priceUnit reads below.
                    divisor = Integer.valueOf(sortPacket.getSortFieldDataToStr((byte) 72));
                    if (divisor <= 0) {
                        divisor = 1;
                    }
                    if (code.getKind() == 0) {
                        divisor = divisor * 100;
                    }
                }
                if (count_s != null) {
                    count = Float.valueOf(nullToZero(sortPacket
                            .getSortFieldDataToStr((byte) 50)));
                    // Volume for kind 0 outside market 8192 is scaled by 100, matching the
                    // per-hand scaling in updateSortFields.
                    if (code.getKind() == 0 && code.getMarket() != 8192) {
                        count = count * 100;
                    }
                }
                if (sortPacket.getSortFieldDataToStr((byte) 51) != null) {
                    amount = Double.valueOf(nullToZero(sortPacket
                            .getSortFieldDataToStr((byte) 51)));
                    // Amount is scaled by 100 only for kind 0 in market 4096.
                    if (code.getKind() == 0 && code.getMarket() == 4096) {
                        amount = amount * 100;
                    }
                }
                // For futures, codes using pre-settlement, and options, the comparison base
                // becomes the pre value from field 77 instead of field 2. The non-short-circuit |
                // means all three checks always run.
                if (StringUtils.isFutures(code) | StringUtils.usesPreSettlement(code) | StringUtils.isOption(code.getCodeType())) {
                    last = pre;
                }

                // A failure looking up the security type is only logged; priceUnit then keeps
                // whatever value an earlier call left.
                try {
                    SimpleSecuType secu = QuoteSimpleInitPacket.getInstance()
                            .getSecuType(code.getCodeType());
                    if (secu != null) {
                        priceUnit = secu.priceUnit;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch(Exception e) {
                last = 0;
                e.printStackTrace();
            }

            OptionInfo option = null;
            // The option details object is read only for option code types; ids 46 and 47 add no
            // cell while it is null.
            if (StringUtils.isOption(code.getCodeType())) {
                option = (OptionInfo) sortPacket.getSortFieldData((byte) 117);
            }

            for (int i = 0; i < ids.length; ++i) {
                // An id that builds no cell adds nothing, not the previous id's cell again.
                cell = null;
                switch (ids[i]) {
                // Id -1 yields a blank cell, used as a spacer column.
                case -1:
                    cell = new TableCell(new CellContext(
                            WinnerApplication.getInstance()), "");
                    break;
                case 0:
                    String stockName = sortPacket.getSortFieldDataToStr((byte) 1);
					if (stockName != null) {
						// The name is formatted, trimmed, and left-aligned in the larger small
						// font.
						stockName = StringUtils.formatStockName(stockName).trim();
					}
                    cell = new TableCell(new CellContext(
                            WinnerApplication.getInstance()), stockName,
                            smallFontSize);
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 1:
                    cell = textCellWithSize(sortPacket.getCodeInfo().getCode(), smallerFontSize);
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    // Color compares current with the base price. A zero current price means no
                    // trade yet and shows "--"; otherwise the stored value is divided back by
                    // priceUnit.
                    cell = coloredTextCell(cur + "", smallerFontSize,
                            ColorHelper.getCompareColor(cur, last));
                    if (StringUtils.isZero(cur)) {
                        cell.setText("--");
                    } else {
                        scaleCellValue(cell, priceUnit);
                    }
                    break;
                case 3:
                    // formatDifference returns "--" when either price is zero, and scaleCellValue
                    // leaves that text alone; otherwise the scaled difference is divided by
                    // priceUnit.
                    cell = coloredTextCell(formatDifference(cur, last),
                            smallerFontSize, ColorHelper.getCompareColor(cur, last));
                    scaleCellValue(cell, priceUnit);
                    break;
                case 4:
                    // The percent is a ratio, so it needs no unscaling. Example: current 10500 and
                    // base 10000 give (500 × 100) / 10000 = 5.00%.
                    cell = coloredTextCell(formatChangePercent(cur, last), smallerFontSize,
                            ColorHelper.getCompareColor(cur, last));
                    break;
                case 5:
                    cell = sortFieldCellWithSize(sortPacket, (byte) 2, smallerFontSize);
                    scaleCellValue(cell, priceUnit);
                    break;
                case 6:
                    // Volume divided by the divisor worked out above, passed through BigDecimal
                    // and formatted to two places.
                    cell = coloredTextCell(
                            StringUtils.formatNumber(""
                                    + new BigDecimal(count / divisor), 2), smallerFontSize,
                            yellowColor);
                    break;
                case 7:
                    // Amount is formatted with priceFormat, then reparsed and reformatted to two
                    // places through scaleCellDouble with a scale of 1.
                    cell = coloredTextCell(priceFormat.format(amount),
                            smallerFontSize, yellowColor);
                    scaleCellDouble(cell, 1);
                    break;
                case 8:
                case 22:
                    // High and low show "--" with default font and color while there is no current
                    // price. They are still right-aligned by the step after the switch.
                    if (StringUtils.isZero(cur)) {
                        cell = textCell("--");
                    } else {
                        cell = coloredTextCell(high + "", smallerFontSize,
                                ColorHelper.getCompareColor(high, last));
                        scaleCellValue(cell, priceUnit);
                    }
                    break;
                case 9:
                case 23:
                    if (StringUtils.isZero(cur)) {
                        cell = textCell("--");
                    } else {
                        cell = coloredTextCell(low + "", smallerFontSize,
                                ColorHelper.getCompareColor(low, last));
                        scaleCellValue(cell, priceUnit);
                    }
                    break;
                case 10:
                    if (StringUtils.isZero(cur)) {
                        cell = textCell("--");
                    } else {
                        // Amplitude is computed from the base, high and low as stored; it is shown
                        // as a percent in yellow.
                        float r = ValueCalculator.getAmplitude(last, high, low);
                        cell = coloredTextCell(StringUtils.getPercentFormat()
                                .format(r) + "%", smallerFontSize, yellowColor);
                    }
                    break;
                case 11:
                    // Field 106 colored by its sign, with a percent sign appended to the raw text.
                    cell = colorSortFieldCell(sortPacket, (byte) 106, smallerFontSize);
                	if (cell != null) {
                		cell.setText(cell.getText() + "%");
                	}
                    break;
                case 12:
                    float stockTotalAmount = 0;
                    // Kind 2 takes the total from field 12, every other kind from field 14. The
                    // total is multiplied by 10000 before the turnover rate is computed from the
                    // scaled volume.
                    if (code.getKind() == 2) {
                        if (sortPacket.getSortFieldDataToStr((byte) 12) != null) {
                            stockTotalAmount = Float.valueOf(sortPacket
                                    .getSortFieldDataToStr((byte) 12));
                        }
                    } else {
                        if (sortPacket.getSortFieldDataToStr((byte) 14) != null) {
                            stockTotalAmount = Float.valueOf(sortPacket
                                    .getSortFieldDataToStr((byte) 14));
                        }
                    }
                    ColoredText turnoverRate = ValueCalculator.getTurnoverRate(count, stockTotalAmount
                            * 10000);
                    cell = coloredTextCell(turnoverRate.text, smallerFontSize,
                            turnoverRate.color);
                    break;
                case 13:
                    float preCount = 0;
                    int handCount = 0;
                    String preCount_s = sortPacket.getSortFieldDataToStr((byte) 3);
                    String handCount_s = sortPacket.getSortFieldDataToStr((byte) 93);
                    if (preCount_s != null) {
                        preCount = Integer.valueOf(preCount_s);
                    }
                    if (handCount_s != null) {
                        handCount = Integer.valueOf(handCount_s);
                    }
                    // The market is derived from the code type. For market 8192 the divisor is
                    // reset to 1, so the volume ratio then uses unscaled volume.
                    int market = MarketTypeUtils.MakeMarket(code.getCodeType());
                    if (market == 8192) {
                        divisor = 1;
                    }
                    ColoredText volumeRatio = ValueCalculator.getVolumeRatio(preCount, count
                            / divisor, handCount, code);
                    cell = coloredTextCell(volumeRatio.text,
                            smallerFontSize, volumeRatio.color);
                    break;
                case 14:
                    // Field 72 is present only when updateSortFields id 14 has run, and that is
                    // also when the ten depth counts were written. Without it the cell shows the
                    // "--" placeholder.
                    if (sortPacket.getSortFieldDataToStr((byte) 72) == null) {
                        cell = emptyCell();
                        break;
                    }
                    // The commission ratio compares the sum of five buy counts with the sum of
                    // five sell counts.
                    ColoredText commissionRatio = ValueCalculator.getCommissionRatio(
                            Integer.parseInt(sortPacket
                                    .getSortFieldDataToStr((byte) 53))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 55))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 57))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 59))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 61)),
                            Integer.parseInt(sortPacket
                                    .getSortFieldDataToStr((byte) 63))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 65))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 67))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 69))
                                    + Integer.parseInt(sortPacket
                                            .getSortFieldDataToStr((byte) 71)));
                    cell = coloredTextCell(commissionRatio.text,
                            smallerFontSize, commissionRatio.color);
                    break;

                case 15:
                    // Premium rate takes fields 40 and 7 as floats, plus high, the base price and
                    // the current price divided by priceUnit.
                    ColoredText premiumRate = ValueCalculator.getPremiumRate(code, Float
                            .parseFloat(sortPacket
                                    .getSortFieldDataToStr((byte) 40)),
                            Float.parseFloat(sortPacket
                                    .getSortFieldDataToStr((byte) 7)), high,
                            last, cur / priceUnit);
                    cell = coloredTextCell(premiumRate.text, smallerFontSize,
                            premiumRate.color);
                    break;

                case 16:

                    float avgPrice = Float.parseFloat(sortPacket.getSortFieldDataToStr((byte) 41));
                    // Current price over the average from field 41, divided by priceUnit. Its sign
                    // picks green, red or white.
                    float balanceRoot = cur / avgPrice / priceUnit;
                    int color = ColorHelper.getColor(R.color.white);
                    if (balanceRoot < 0) {
                        color = greenColor;
                    } else if (balanceRoot > 0) {
                        color = redColor;
                    }
                    // Listed market and kind pairs, or a zero average, show the placeholder. A
                    // zero average only gives an infinite or NaN float without throwing, so the
                    // check can come after the division.
                    if (isMarket4096Stock(code) || isMarket16384Type(code) || isMarket8192Type(code) || avgPrice ==0){
                        cell = emptyCell();
                    }else{
                        cell = coloredTextCell(QuoteSimpleInitPacket.getDecimalFormat(sortPacket.getCodeInfo()).format(balanceRoot),
                                smallerFontSize, color);
                    }
                    break;
                case 17:
                    // Field 98 minus field 84, formatted to two places in yellow.
                    int buyCount = Integer.parseInt(sortPacket
                            .getSortFieldDataToStr((byte) 98))
                            - Integer.parseInt(sortPacket
                                    .getSortFieldDataToStr((byte) 84));
                    cell = coloredTextCell(
                            StringUtils.formatNumber(buyCount + "", 2),
                            smallerFontSize, yellowColor);
                    break;
                case 20:
                    // Ids 20, 52 and 62 show a stored price field divided by priceUnit; ids 18,
                    // 19, 53 and 63 show their field as is, in yellow.
                    cell = sortFieldCellWithColor(sortPacket, (byte) 78,
                            smallerFontSize, yellowColor);
                    scaleCellValue(cell, priceUnit);
                    break;
                case 18:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 50,
                            smallerFontSize, yellowColor);
                    break;
                case 19:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 98,
                            smallerFontSize, yellowColor);
                    break;
                case 21:
                    // The high-based color is a starting value only; it is replaced once the
                    // field's own value is compared with the base price.
                    cell = sortFieldCellWithColor(sortPacket, (byte) 46,
                            smallerFontSize, ColorHelper.getCompareColor(high, last));
                    float value = Float.valueOf(cell.getText());
                    cell.setTextColor(ColorHelper.getCompareColor(value, last));
                    scaleCellValue(cell, priceUnit);
                    break;
                case 24:
                    // The pre value from field 77, divided back by priceUnit.
                    cell = textCell(pre + "");
                    scaleCellValue(cell, priceUnit);
                    break;
                // Ids 29 to 32 show fields 102 to 105, each colored against zero.
                case 29:
                    cell = sortFieldCell(sortPacket, (byte) 102);
                    break;
                case 30:
                    cell = sortFieldCell(sortPacket, (byte) 103);
                    break;
                case 31:
                    cell = sortFieldCell(sortPacket, (byte) 104);
                    break;
                case 32:
                    cell = sortFieldCell(sortPacket, (byte) 105);
                    break;
                case 33:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 94,
                            smallerFontSize, redColor);
                    break;
                case 34:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 95,
                            smallerFontSize, greenColor);
                    break;
                case 35:
                    // Field 112 holds a fraction shown as a percent; example: "0.0123" becomes
                    // "1.23%".
                    cell = colorSortFieldCell(sortPacket, (byte) 112, smallerFontSize);
                    DecimalFormat format = new DecimalFormat("#0.00");
                    cell.setText(format.format(Float.parseFloat(cell.getText()) * 100) + "%");
                    break;
                case 36:
                    // Ids 36 and 37 are left-aligned and keep that alignment after the switch.
                    cell = sortFieldCellWithSize(sortPacket, (byte) 113, smallFontSize);
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 37:
                    cell = sortFieldCellWithSize(sortPacket, (byte) 114, smallerFontSize);
                    cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 38:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 110, smallerFontSize, redColor);
                    DecimalFormat rateformat = new DecimalFormat("#0.0");
                    // The stored number is divided by 10 for one decimal place; example: "125"
                    // becomes "12.5%". Id 39 does the same in green.
                    cell.setText(rateformat.format(Long.parseLong(cell.getText()) / 10f) + "%");
                    break;
                case 39:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 111, smallerFontSize, greenColor);
                    DecimalFormat rateformat1 = new DecimalFormat("#0.0");
                    cell.setText(rateformat1.format(Long.parseLong(cell.getText()) / 10f) + "%");
                    break;
                case 40:
                    // Ids 40 and 49 show the code string of the code object stored in fields 108
                    // and 109.
                    cell = codeCell(sortPacket, (byte) 108, smallerFontSize);
                    break;
                case 41:
                    cell = sortFieldCellWithSize(sortPacket, (byte) 116, smallerFontSize);
                    break;
                case 42:
                    // Ids 42 and 48 build two-line cells through pairSortFieldCell: 41 over 40 for
                    // 42, and 50 over 49 for 48. The container itself is then right-aligned below.
                    cell = pairSortFieldCell(sortPacket, (byte) 41, (byte) 40,
                            smallFontSize, smallerFontSize);
                    break;
                case 47:
                    if (option == null) {
                        break;
                    }
                    int strikePrice = option
                            .getExercisePrice();
                    // The strike price is colored against the pre value and divided by priceUnit
                    // for display.
                    cell = coloredTextCell(String.valueOf(strikePrice), smallerFontSize, ColorHelper.getCompareColor(strikePrice, pre));
                    scaleCellValue(cell, priceUnit);
                    break;
                case 48:
                    cell = pairSortFieldCell(sortPacket, (byte) 50,
                            (byte) 49, smallFontSize, smallerFontSize);
                    break;
                case 49:
                    cell = codeCell(sortPacket, (byte) 109, smallerFontSize);
                    break;
                case 50:
                    cell = sortFieldCellWithSize(sortPacket, (byte) 119, smallerFontSize);
                    break;
                case 46:
                    if (option == null) {
                        break;
                    }
                    // The exercise date is shown in the form the option object gives as a number.
                    String exerciseDate = String.valueOf(option.getOptionExerciseDate());
                    cell = textCellWithSize(exerciseDate,
                            smallerFontSize);
                    break;
                case 52:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 52, smallerFontSize,
                            yellowColor);
                    scaleCellValue(cell, priceUnit);
                    break;
                case 53:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 53,
                            smallerFontSize, yellowColor);
                    break;
                case 62:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 62, smallerFontSize,
                            yellowColor);
                    scaleCellValue(cell, priceUnit);
                    break;
                case 63:
                    cell = sortFieldCellWithColor(sortPacket, (byte) 63,
                            smallerFontSize, yellowColor);
                    break;
                default:
                    break;
                }

                if (cell != null) {
                    // IDs 0, 1, 36 and 37 keep the gravity set in their case. Every other cell is
                    // right-aligned, replacing any gravity set earlier.
                    if (ids[i] != 1 && ids[i] != 0 && ids[i] != 37
                            && ids[i] != 36) {
                        cell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    list.add(cell);
                }
            }
            return list.toArray(new TableCell[0]);
        } else {
            return null;
        }
    }

    /**
     * Always returns two cells: a "--" placeholder, then the code at index, or a second "--" when
     * index is past the end of the list.
     */
    public static TableCell[] codePairCells(ArrayList<CodeInfo> codes, int index) {
        ArrayList<TableCell> list = new ArrayList<>();
        list.add(textCellWithSize("--", smallerFontSize));
        if (index < codes.size()) {
            list.add(textCellWithSize(codes.get(index).getCode(),
                    smallerFontSize));
        } else {
            list.add(textCellWithSize("--", smallerFontSize));
        }
        return list.toArray(new TableCell[0]);
    }

    /**
     * The field must hold a code object; its code string becomes the cell text.
     */
    protected static TableCell codeCell(QuoteMacsSortPacket packet, byte fieldID, float size) {
        CodeInfo code = (CodeInfo) packet.getSortFieldData(fieldID);
        return new TableCell(new CellContext(
                WinnerApplication.getInstance()), code.getCode(), size);
    }

    // Colors the cell red when the value is positive, green when negative, white when zero
    protected static TableCell colorSortFieldCell(QuoteMacsSortPacket packet, byte fieldID, float size) {
        // A missing field is treated as 0 for choosing the color only; the cell text is read again
        // from the packet unchanged.
        String text = packet.getSortFieldDataToStr(fieldID);
        Float value = Float.parseFloat(text == null ? "0" : text);
        int defaultColor = ColorHelper.getColor(R.color.white);
        int color;
        if (StringUtils.isZero(value.floatValue())) {
            color = defaultColor;
        } else if (value.floatValue() > 0) {
            color = redColor;
        } else {
            color = greenColor;
        }
        return new TableCell(new CellContext(
                WinnerApplication.getInstance()), packet.getSortFieldDataToStr(fieldID), size, color);
    }

    /**
     * Returns "--" when either value is zero; otherwise formats the still-scaled difference with
     * priceFormat for scaleCellValue to divide.
     */
    private static String formatDifference(float value1, float value2) {
    	if (StringUtils.isZero(value2) || StringUtils.isZero(value1))
            return "--";
        return priceFormat.format(value1 - value2);
    }

    /**
     * "0.0" parses as both a Float and a Double, so the volume and amount parses above do not fail
     * on a missing field.
     */
    private static String nullToZero(String text) {
        if (text == null) {
            return "0.0";
        }
        return text;
    }

}
