/*
 * Converts between grid positions, packed 16-bit coordinates, channel and unit numbers, and
 * numbers held as text. The grid helpers size a layout either from item counts or from the
 * coordinates the items already hold. getPositionCoord packs x, y and a layout flag into a short,
 * and getXCoord, getYCoord, isVerticalFromXCoord and getFixedXCoord take that short apart again.
 * getFirstAvailableId picks a free group id. All methods are static and keep no state.
 */
package us.cyvinia.ucsmobile.utils;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class NumberUtils {

    /**
     * Rounds up, so 7 items at 3 per line give 3 lines.
     */
    public static int getGridLineNumber(int numberOfTcd, int tcdPerLine) {
        return (int) Math.ceil((float) numberOfTcd / (float) tcdPerLine);
    }

    /**
     * A locale aware parse method to return a float from a string
     * which could use "," as decimal separator instead of ".".
     */
    public static float getFloatLocaleAware(String floatString) throws ParseException {
        // The Italian format reads "," as the decimal point and "." as grouping, so "1,5" gives
        // 1.5; any other text uses the device's default locale. parse reads from the start of the
        // text and throws ParseException only if no number begins there.
        if (floatString.contains(",")) {
            return NumberFormat.getInstance(Locale.ITALY).parse(floatString).floatValue();
        } else {
            return NumberFormat.getInstance().parse(floatString).floatValue();
        }

    }

    /**
     * Returns 0 when it is free, else the first gap after the lowest id, else the highest id plus
     * one. For example, [0,1,3] gives 2, [0,1,2] gives 3 and [1,2] gives 0. Duplicate ids never
     * count as a gap.
     */
    public static int getFirstAvailableId(List<Group> tcdList) {
        if (tcdList.size() == 0) {
            return 0;
        }

        // Ids are copied and sorted ascending, so the order of the groups does not matter: [3,0,1]
        // is handled as [0,1,3].
        List<Integer> idList = Ordering.natural().sortedCopy(Lists.newArrayList(Iterables.transform(tcdList, new Function<Group, Integer>() {
            @Override
            public Integer apply(Group input) {
                return input.getId();
            }
        })));

        if (idList.get(0) > 0) {
            return 0;
        }

        // This is reached only when the lowest id is 0. For a single id [0] the loop body never
        // runs, and the last return gives 1.
        for (int i = 0; i < idList.size() - 1; i++) {
            if (idList.get(i) + 1 < idList.get(i + 1)) {
                return idList.get(i) + 1;
            } else {
                if (i == idList.size() - 2) {
                    return idList.get(idList.size() - 1) + 1;
                }
            }
        }

        return idList.get(idList.size() - 1) + 1;
    }

    /**
     * Vertical layouts fill spanCount cells per line, and horizontal ones fill ceil(itemCount /
     * spanCount). For position 4 of 6 items with spanCount 4, horizontal gives x = 4 / 2 = 2 and
     * vertical gives x = 4 / 4 = 1.
     */
    public static int getDefaultX(int position, int itemCount, int spanCount, boolean vertical) {
        if (vertical) {
            return position / spanCount;
        } else {
            return position / (int) Math.ceil(itemCount / (float) spanCount);
        }
    }

    /**
     * Uses the same divisor as getDefaultX, so position 4 of 6 with spanCount 4 gives y = 0 in
     * both layouts.
     */
    public static int getDefaultY(int position, int itemCount, int spanCount, boolean vertical) {
        if (vertical) {
            return position % spanCount;
        } else {
            return position % (int) Math.ceil(itemCount / (float) spanCount);
        }
    }

    /**
     * The list must not be empty, since Ordering.max throws NoSuchElementException when there are
     * no elements.
     */
    public static int getNumberPerLine(List<Tcd> tcdList) {
        int maxX = Ordering.natural().max(Iterables.transform(tcdList, new Function<Tcd, Integer>() {
            @Override
            public Integer apply(Tcd tcd) {
                return tcd.getxCoord();
            }
        }));

        int maxY = Ordering.natural().max(Iterables.transform(tcdList, new Function<Tcd, Integer>() {
            @Override
            public Integer apply(Tcd tcd) {
                return tcd.getyCoord();
            }
        }));

        // Checked before the max rule, so two items at (0,0) and (0,3) give 2, not 4.
        if (tcdList.size() == 2) {
            if (tcdList.get(0).getxCoord() == 0 && tcdList.get(1).getxCoord() == 0) {
                return 2;
            }

            if (tcdList.get(0).getyCoord() == 0 && tcdList.get(1).getyCoord() == 0) {
                return 2;
            }
        }

        if (tcdList.size() == 3 && maxX == 1 && maxY == 1) {
            return 2;
        }

        // Items at (0,0) and (2,1) give maxX 2, so the result is 3.
        if (maxX > 1 || maxY > 1 || tcdList.size() >= 4) {
            return maxX > maxY ? maxX + 1 : maxY + 1;
        }

        return 1;
    }

    // x goes in the high byte, y in the low byte; bit 7 of x marks a horizontal layout
    public static short getPositionCoord(int x, int y, boolean vertical) {
        int numX = x;

        if (!vertical) {
            numX |= 1 << 7;
        }

        return (short) ((numX << 8) | y);
    }

    public static int getXCoord(short coord) {
        // The shift sign-extends a negative short, so the mask keeps only x's 8 bits, flag
        // included: 0x8102 gives 129.
        return (coord >> 8) & 0x000000ff;
    }

    public static boolean isVerticalFromXCoord(int xCoord) {
        // True when bit 7 is clear, so 129 gives false.
        return ((xCoord >> 7) & 0x000000ff) == 0;
    }

    public static int getFixedXCoord(int xCoord) {
        // Clears only bit 7, so 129 becomes 1.
        return xCoord & 0xffffff7f;
    }

    /**
     * Uses the same byte layout as getPositionCoord, but sets bit 15 (32768) when turnedOn is
     * false; x 1, y 2 and off give 0x8102.
     */
    public static short getGioCoord(int xCoord, int yCoord, boolean turnedOn) {
        int result = 0;

        result = xCoord << 8;

        result |= yCoord;

        if (!turnedOn) {
            result |= 32768;
        }

        return (short) result;
    }

    public static int getHigherNumber(int numberOfTcd) {
        // numberOfTcd 0 gives 12 here and 1 from getLowerNumber; numberOfTcd 1 gives 24 and 13.
        return (numberOfTcd + 1) * 12;
    }

    public static int getLowerNumber(int numberOfTcd) {
        return numberOfTcd * 12 + 1;
    }

    public static int getTcdNumberFromChannelId(int channel) {
        // Integer division puts channels 0 to 11 at 1 and channel 12 at 2.
        return (channel / 12) + 1;
    }

    public static boolean isChannelValidForHeader(int channelId, int headerNumber) {
        // For header 5 the accepted channels are 5, 17 and 3.
        return headerNumber == channelId || channelId == (headerNumber + 12) || headerNumber == (channelId + 2);
    }

    public static int getYCoord(short coord) {
        return coord & 0x000000ff;
    }

    public static float getFloatFromIntString(String string) {
        // Integer.valueOf throws NumberFormatException for text that is not an integer; "1500"
        // gives 1.5.
        return Integer.valueOf(string) / 1000f;
    }
}
