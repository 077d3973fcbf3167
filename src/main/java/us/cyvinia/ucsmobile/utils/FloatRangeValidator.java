package us.cyvinia.ucsmobile.utils;

import android.content.Context;

import com.google.common.base.CharMatcher;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.math.BigDecimal;

/**
 * Validates if the current value is between a maximum
 * and a minimum float value.
 */
public class FloatRangeValidator extends METValidator {
    private Context mContext;
    private BigDecimal min;
    private BigDecimal max;

    /**
     * Both bounds are inclusive.
     */
    public FloatRangeValidator(String errorMessage, Context context, BigDecimal min, BigDecimal max) {
        super(errorMessage);
        mContext = context;
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean isValid(CharSequence text, boolean isEmpty) {
        boolean validationPassed = false;

        if (isEmpty) {
            // Empty fields are considered invalid
            validationPassed = false;
        } else {
            try {
                String stringValue = String.valueOf(text);
                if (CharMatcher.is('-').countIn(stringValue) > 1) {
                    // More than one '-' character is never a valid number
                    return false;
                }

                // The float is converted through its shortest decimal string before comparison,
                // so 0.1 stays 0.1 rather than becoming 0.10000000149011612.
                BigDecimal setpoint = new BigDecimal(Float.toString(
                        StringUtils.getFloatFromString(mContext, stringValue).floatValue()
                ));

                if (setpoint.compareTo(min) >= 0 &&
                        setpoint.compareTo(max) <= 0) {
                    validationPassed = true;
                }
            } catch (NumberFormatException e) {
                /*
                 * some value cannot be parsed into a float so we flag as false. The value user
                 * has to enter a parsable float or this field will be considered false.
                 */
                validationPassed = false;
            }
        }
        return validationPassed;
    }
}
