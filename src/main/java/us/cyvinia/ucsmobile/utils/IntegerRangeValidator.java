/*
 * Validator for a material edit-text field that accepts only whole numbers within the inclusive
 * bounds min to max.
 */
package us.cyvinia.ucsmobile.utils;

import com.rengwuxian.materialedittext.validation.METValidator;

import java.math.BigDecimal;

public class IntegerRangeValidator extends METValidator {

    private BigDecimal min;
    private BigDecimal max;

    public IntegerRangeValidator(String errorMessage, BigDecimal min, BigDecimal max) {
        super(errorMessage);
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        if (isEmpty) {
            return false;
        }
        boolean isValid = false;
        try {
            // Decimals such as "1.5" and values outside the int range throw NumberFormatException,
            // so the result stays false. BigDecimal compareTo ignores scale, so a bound of 10.0
            // compares equal to 10.
            int i = Integer.parseInt(String.valueOf(text));
            BigDecimal value = BigDecimal.valueOf(i);
            if (value.compareTo(min) >= 0 && value.compareTo(max) <= 0) {
                isValid = true;
            }
        } catch (NumberFormatException nfe) {
            // Do nothing
        }

        return isValid;
    }
}
