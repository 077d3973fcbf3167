/* Stand-in for com.serotonin.util.StringUtils (unpublished library, not served by any registry),
 * written from its callers: only pad() is used. */
package com.serotonin.util;

public class StringUtils {
    /** Left-pads s with c up to length; a longer s is returned unchanged. */
    public static String pad(String s, char c, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = s.length(); i < length; i++) {
            sb.append(c);
        }
        return sb.append(s).toString();
    }
}
