/*
 * Android input filter that lets an edit through only when the resulting text parses, through
 * NumberUtils.getFloatLocaleAware, to a float inside the inclusive range between the two bounds,
 * given in either order. Otherwise the edit is cancelled by returning the replaced text, so the
 * field keeps its previous content.
 */
package us.cyvinia.ucsmobile.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.text.ParseException;

public class InputFilterFloatMinMax implements InputFilter {

    private float min, max;

    public InputFilterFloatMinMax(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Bounds are parsed as floats, so "1.5" is accepted.
     */
    public InputFilterFloatMinMax(String min, String max) {
        // Float.parseFloat ignores locale, so a bound written as "1,5" throws
        // NumberFormatException here, even though the filter reads typed input with the
        // locale-aware parser.
        this.min = Float.parseFloat(min);
        this.max = Float.parseFloat(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String prevText = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());

            String remathText = prevText.substring(0, dstart) + source.toString() + prevText.substring(dstart, prevText.length());
            float input = NumberUtils.getFloatLocaleAware(remathText);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException | ParseException nfe) {
            Log.e("FILTER", nfe.getLocalizedMessage());
        }
        return  dest.subSequence(dstart, dend);
    }

    private boolean isInRange(float a, float b, float c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
