/*
 * Joda-Time helpers: one formats a timestamp string for display, the other numbers the time zones
 * that still have future offset transitions, reserving key 0 for a picker label.
 */
package us.cyvinia.ucsmobile.utils;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class DateTimeUtils {

    public static String getFormattedDateString(String timeStamp) {
        // Parsing goes through Joda's String converter, which throws IllegalArgumentException on
        // unparseable input; the result is printed in the default zone.
        DateTime dateTime = new DateTime(timeStamp);
        return DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss").print(dateTime);
    }

    public static Map<Integer, String> getTimezoneMap() {
        Map<Integer, String> timezoneMap = new HashMap<>();
        timezoneMap.put(0, "label_pick_timezone");

        long now = DateTime.now().getMillis();

        int counter = 1;
        for (String availableTimezoneId : DateTimeZone.getAvailableIDs()) {
            final DateTimeZone timezone = DateTimeZone.forID(availableTimezoneId );
            final long nextTransition = timezone.nextTransition( now );
            // Joda returns the same instant when no later transition exists, so fixed-offset zones
            // are left out, and keys stay consecutive from 1 in getAvailableIDs order.
            if (now != nextTransition ) {
                timezoneMap.put(counter, availableTimezoneId);
                counter++;
            }
        }
        return timezoneMap;
    }
}
