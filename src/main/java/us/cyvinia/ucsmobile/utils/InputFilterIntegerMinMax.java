/*
 * Android input filter that accepts an edit only if the resulting text parses as an int within the
 * inclusive range of the two bounds, given in either order. Empty text, a lone "-" or a value
 * beyond int range fails to parse.
 */
package us.cyvinia.ucsmobile.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterIntegerMinMax implements InputFilter {

    private int min, max;

    public InputFilterIntegerMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterIntegerMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String prevText = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());

            String remathText = prevText.substring(0, dstart) + source.toString() + prevText.substring(dstart, prevText.length());
            int input = Integer.parseInt(remathText);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Returning "" drops inserted text. For a deletion the source is already empty, so "" lets
        // the deletion through whatever value remains.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
