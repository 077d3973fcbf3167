/*
 * Checks a text field's number against a fixed BigDecimal using one of three operators, and on a
 * failed comparison swaps in an operator-specific error message. The result starts false and only
 * a passing comparison turns it true.
 */
package us.cyvinia.ucsmobile.utils;

import android.content.Context;

import com.rengwuxian.materialedittext.validation.METValidator;

import java.math.BigDecimal;

import us.cyvinia.ucsmobile.R;

/**
 * Used to compare the current float value with another value given some
 * operator condition. Used for cross field validator.
 */
public class FloatDependantValidator extends METValidator {
    private Context mContext;
    private BigDecimal value;
    private String operator;

    public FloatDependantValidator(String errorMessage,
                                   Context context,
                                   BigDecimal value,
                                   String operator) {
        super(errorMessage);
        mContext = context;
        this.value = value;
        this.operator = operator;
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
                // The parsed float widens to double before becoming a BigDecimal, so an entry of
                // 0.1 compares as 0.10000000149011612 against value.
                BigDecimal setpoint = BigDecimal.valueOf(
                        StringUtils.getFloatFromString(mContext, stringValue).floatValue()
                );

                // Only ">=", "<=" and ">" are recognised; any other operator fails without
                // changing the error message.
                switch (this.operator) {
                    case ">=":
                        if (setpoint.compareTo(value) >= 0) {
                            validationPassed = true;
                        } else {
                            // The new message replaces the one given to the constructor and stays
                            // set for later calls until another failed comparison changes it.
                            setErrorMessage(mContext.getString(
                                    R.string.message_setpoint1_greater_equal_setpoint2
                            ));
                        }
                        break;
                    case "<=":
                        if (setpoint.compareTo(value) <= 0) {
                            validationPassed = true;
                        } else {
                            setErrorMessage(mContext.getString(
                                    R.string.message_setpoint1_less_equal_setpoint2
                            ));
                        }
                        break;
                    case ">":
                        if (setpoint.compareTo(value) > 0) {
                            validationPassed = true;
                        } else {
                            setErrorMessage(mContext.getString(
                                    R.string.message_setpoint1_greater_setpoint2
                            ));
                        }
                        break;
                    // An unrecognised operator gives no way to pass, whatever the entered number.
                    default:
                        validationPassed = false;
                        break;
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
