/*
 * Android input filter that limits the digits typed before and after a decimal separator. It
 * rebuilds the text as it would be after the edit and checks it against an expression allowing an
 * optional minus, up to maxDigitsBeforeDecimal digits, then optionally "." or "," and up to
 * maxDigitsAfterDecimal digits.
 */
package us.cyvinia.ucsmobile.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class InputFilterMaxAfterBeforeDecimal implements InputFilter {

    private int maxDigitsAfterDecimal;
    private int maxDigitsBeforeDecimal;

    /**
     * maxDigitsBeforeDecimal must be at least 1; with 0 the repetition range {0,-1} makes
     * Pattern.compile throw PatternSyntaxException.
     */
    public InputFilterMaxAfterBeforeDecimal(int maxDigitsAfterDecimal, int maxDigitsBeforeDecimal) {
        this.maxDigitsAfterDecimal = maxDigitsAfterDecimal;
        this.maxDigitsBeforeDecimal = maxDigitsBeforeDecimal;

        mPattern = Pattern.compile(
                "(([1-9]{1})([0-9]{0," + (maxDigitsBeforeDecimal - 1) + "})?)+(\\.[0-9]{0," + maxDigitsAfterDecimal + "})?"
        );
    }

    private Pattern mPattern;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {

        // Replace the changed part of the destination with the new source text
        CharSequence newVal = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end), dest.subSequence(dend, dest.length()));

        // With 3 digits before and 2 after, "-123,45" and "" pass, while "1234" and "1.234" fail.
        // A rejected deletion returns the removed text, so it is undone; a rejected insertion
        // returns "" and adds nothing.
        if (!new StringBuilder(newVal).toString().matches("-?(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimal - 1) + "})?)?((\\.|\\,)[0-9]{0," + maxDigitsAfterDecimal + "})?")) {
            if (source.length() == 0)
                return dest.subSequence(dstart, dend);
            return "";
        }
        return null;
    }

}
