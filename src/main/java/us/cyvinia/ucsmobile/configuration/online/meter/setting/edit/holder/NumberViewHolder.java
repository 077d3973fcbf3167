/*
 * Binds one numeric Modbus setting to a row with a seekbar, an edit field, a unit and a localized
 * label, and reads the edited value back. setDataOnView first decides visibility from the required
 * values of other settings. It then sets the seekbar range, the text, the length filters and the
 * range validators by format type, and on WM15 it scales some values down by 1000 or 100 for
 * display. getModBusValue reverses that scaling when it builds the value to write. User drags of
 * the seekbar write the edit field, and for UINT typed text moves the seekbar. validateDependant
 * swaps in comparison validators against a related total or count, and validate runs whatever
 * validators are present.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.FloatDependantValidator;
import us.cyvinia.ucsmobile.utils.FloatRangeValidator;
import us.cyvinia.ucsmobile.utils.InputFilterMaxAfterBeforeDecimal;
import us.cyvinia.ucsmobile.utils.IntegerRangeValidator;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.LocaleUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class NumberViewHolder extends BaseViewHolder {

    public NumberViewHolder(View itemView, Context context) {
        super(itemView, context);

        // Done hides the keyboard. For ET112, ET330 and ET340 on the conf.optical.port.addr
        // setting, it also pushes the parsed value at once through
        // onSettingValueChanged(getModBusValue()), as seekbar release and focus loss do below.
        ratioEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (DeviceUtils.GetInstance().IsET112() || DeviceUtils.GetInstance().IsET330() || DeviceUtils.GetInstance().IsET340()) {
                        if (modBusValue.getKey().compareTo("conf.optical.port.addr") == 0) {
                            listener.onSettingValueChanged(getModBusValue());
                        }
                    }

                    KeyboardUtils.hideKeyboard(v);
                    return true;
                }
                return false;
            }
        });
    }

    @BindView(R.id.number_seekbar_layout)
    LinearLayout numberSeekbarLayout;
    @BindView(R.id.ratio_text_view)
    TextView ratioTextView;
    @BindView(R.id.ratio_seekbar)
    DiscreteSeekBar ratioSeekbar;
    @BindView(R.id.ratio_edit_text)
    MaterialEditText ratioEditText;
    @BindView(R.id.ratio_unit_text_view)
    TextView ratioUnitTextView;
    @BindView(R.id.ratio_var_text_view)
    TextView ratioVarTextView;

    /**
     * Watcher added on the last bind, kept so that the next bind can remove it before setting new
     * text.
     */
    private TextWatcher mTextWatcher;

    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);

        // Requirements map other setting keys to one allowed value or to a JSON array of allowed
        // values; the row stays visible only if every requirement matches.
        Map<String, Object> requirements = readWriteVar.getRequirements();

        boolean visible = true;

        if (requirements != null) {
            for (final Map.Entry<String, Object> entry : requirements.entrySet()) {
                Log.d("entry", entry.getKey());
                // Iterables.find throws when nothing matches, so each requirement key must exist
                // in valueList. With the fix-key flag set, the module name and ending number are
                // stripped from stored keys before the case-insensitive compare.
                ModBusValue value = Iterables.find(valueList, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(ModBusValue input) {
                        if (readWriteVar.getIsToFixJsonKey()) {
                            return StringUtils.removeModuleNameFromKeyStringAndEndingNumber(input.getKey()).equalsIgnoreCase(entry.getKey());
                        }

                        return input.getKey().equalsIgnoreCase(entry.getKey());
                    }
                });


                if (entry.getValue() instanceof JsonArray) {
                    // Only UINT and INT values are checked; a requirement on any other format type
                    // leaves visible unchanged.
                    switch (value.getFormatType()) {
                        case UINT: {
                            List<Short> requirement = Lists.newArrayList(Iterables.transform(Lists.newArrayList((JsonArray) entry.getValue()), new Function<Object, Short>() {
                                @Override
                                public Short apply(Object s) {
                                    return ((JsonPrimitive) s).getAsShort();
                                }
                            }));
                            // Example: array [1, 3] with stored value 3 keeps the row visible,
                            // while stored 2 hides it.
                            visible = visible && requirement.contains(value.getValue(Short.class));
                        }
                        break;

                        case INT: {
                            List<Integer> requirement = Lists.newArrayList(Iterables.transform(Lists.newArrayList((JsonArray) entry.getValue()), new Function<Object, Integer>() {
                                @Override
                                public Integer apply(Object s) {
                                    return ((JsonPrimitive) s).getAsInt();
                                }
                            }));

                            visible = visible && requirement.contains(value.getValue(Integer.class));
                        }
                        break;
                    }
                } else {
                    switch (value.getFormatType()) {
                        case UINT: {
                            visible = visible && (value.getValue(Short.class) == ((JsonPrimitive) entry.getValue()).getAsShort());
                        }
                        break;

                        case INT: {
                            visible = visible && (value.getValue(Integer.class) == ((JsonPrimitive) entry.getValue()).getAsInt());
                        }
                        break;
                    }
                }
            }
        }

        setVisibility(visible);



        // min and max must both be present, because both are used at once. The seekbar takes only
        // their integer parts, so a range of 0.5 to 9.5 becomes 0 to 9.
        Map<String, BigDecimal> ranges = readWriteVar.getRange();

        final BigDecimal min = ranges.get("min");
        final BigDecimal max = ranges.get("max");

        ratioSeekbar.setMin(min.intValue());
        ratioSeekbar.setMax(max.intValue());


        boolean IsWM15 = false;

        if (us.cyvinia.ucsmobile.utils.DeviceUtils.GetInstance().IsWM15())
        {
            IsWM15 = true;
        }

        // A span above 3000 hides the seekbar, so min 0 and max 9999 give 9999 and a text-only
        // row; on WM15 address 4128 is also text-only.
        if (max.subtract(min).intValue() > 3000 ||
                (IsWM15 && readWriteVar.getAddress() == 4128))
        {
            hideSeekbarAndResize();
        }

        ratioUnitTextView.setText(readWriteVar.getUnit());
        // A rebound holder drops the range checks and the text watcher of its earlier bind, so the
        // texts set below mark nothing changed.
        ratioEditText.clearValidators();
        ratioEditText.removeTextChangedListener(mTextWatcher);
        ratioVarTextView.setText(StringUtils.getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations(mContext, StringUtils.removeModuleNameFromKeyStringAndEndingNumber(key)));

        switch (modBusValue.getFormatType()) {
            case UINT:
                // UINT registers arrive as a signed short, so masking with 0xFFFF shows the
                // unsigned number: stored -1 shows 65535, and getModBusValue casts it back to -1.
                ratioSeekbar.setProgress(modBusValue.getValue(Short.class) & 0xFFFF);
                ratioEditText.setText(String.format(mContext.getString(R.string.digit_number), modBusValue.getValue(Short.class) & 0xFFFF));

                // Delay activation keys take at most 4 characters. Other WM15 UINT settings are
                // limited to as many characters as max prints with, so max 255 allows 3.
                if (key.startsWith("conf.delayActivation")) {
                    ratioEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
                else if (IsWM15)
                {
                    int length = String.valueOf(max).length();
                    ratioEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                }

                ratioEditText.addValidator(new IntegerRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), min, max));
            break;

            case INT:
                ratioSeekbar.setProgress(modBusValue.getValue(Integer.class));
                ratioEditText.setText(String.format(mContext.getString(R.string.digit_number), modBusValue.getValue(Integer.class)));
                ratioEditText.addValidator(new IntegerRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), min, max));
            break;

            case UINT32:
                if (IsWM15 && key.startsWith("conf.digital.channel.digital.pulse.weight"))
                {
                    // Stored values are thousandths: 2500 shows 2.5 in the field and 2 on the
                    // seekbar through integer division, and getModBusValue multiplies by 1000 and
                    // rounds back to 2500.
                    ratioSeekbar.setProgress((modBusValue.getValue(Long.class).intValue()/1000));

                    BigDecimal value = new BigDecimal((modBusValue.getValue(Long.class)/1000f));
                    String decimal = StringUtils.getFloatDecimalString(readWriteVar.getScaleFactor());
                    // The value is rounded half-even to 4 places, then formatted with the pattern
                    // that getFloatDecimalString builds from the scale factor.
                    String number = String.format(decimal, value.setScale(4, RoundingMode.HALF_EVEN));

                    ratioEditText.setText(number);
                    ratioEditText.addValidator(new FloatRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), mContext, min, max));
                }
                else if (IsWM15 && key.startsWith("conf.other.runHour"))
                {
                    // Run hours allow up to 8 characters and keep the plain integer format.
                    ratioEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    ratioSeekbar.setProgress((modBusValue.getValue(Long.class).intValue()));
                    ratioEditText.setText(String.format(mContext.getString(R.string.digit_number), modBusValue.getValue(Long.class)));
                    ratioEditText.addValidator(new IntegerRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), min, max));
                }
                else
                    {
                        ratioSeekbar.setProgress((modBusValue.getValue(Long.class).intValue()));
                        ratioEditText.setText(String.format(mContext.getString(R.string.digit_number), modBusValue.getValue(Long.class)));
                        ratioEditText.addValidator(new IntegerRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), min, max));
                    }
            break;

            case INT32:

                if (IsWM15)
                {
                    // WM15 INT32 values are hundredths: 1234 shows 12.34 in the field and 12 on
                    // the seekbar, and getModBusValue multiplies by 100 and rounds back to 1234.
                    ratioSeekbar.setProgress((modBusValue.getValue(Integer.class)/100));

                    BigDecimal value = new BigDecimal((modBusValue.getValue(Integer.class)/100f));
                    int scaleFactor;
                    float fFloat;

                    // Without a configured scale factor, a value whose float string has three
                    // decimals uses the 1000 pattern; anything else, such as 12.34, uses the 100
                    // pattern.
                    if (readWriteVar.getScaleFactor() == 0)
                    {
                        fFloat = value.floatValue();
                        String s = String.valueOf(fFloat);     //"s" is decimal-formatted float
                        int decimalSetting = StringUtils.getAfterDecimalNumber(s);

                        if (decimalSetting == 3)
                            scaleFactor = 1000;
                        else
                            scaleFactor = 100;
                    }
                    else
                        scaleFactor = 100;

                    String decimal = StringUtils.getFloatDecimalString(scaleFactor);
                    String s1 = String.format(decimal, value.setScale(4, RoundingMode.HALF_EVEN));

                    ratioEditText.setText(s1);
                    ratioEditText.addValidator(new FloatRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), mContext, min, max));
                }
                else
                    {
                        ratioSeekbar.setProgress((modBusValue.getValue(Integer.class)));
                        ratioEditText.setText(String.format(mContext.getString(R.string.digit_number), modBusValue.getValue(Integer.class)));
                        ratioEditText.addValidator(new IntegerRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), min, max));
                    }
            break;

            case FLOAT:
                // Float settings never use the seekbar and get the decimal keyboard from
                // hideSeekbarAndResize.
                hideSeekbarAndResize();

                // Digits after the separator come from getDecimals when it is set. Otherwise they
                // come from the scale factor's digit count minus one (1000 gives 3), or default to
                // 2. The limit before the separator is taken from the printed max.
                InputFilterMaxAfterBeforeDecimal inputFilter = new InputFilterMaxAfterBeforeDecimal(readWriteVar.getDecimals() != null ? readWriteVar.getDecimals() : readWriteVar.getScaleFactor() > 0 ? String.valueOf(readWriteVar.getScaleFactor()).length() - 1 : 2, StringUtils.getBeforeDecimalNumber(String.valueOf(max)));
                ratioEditText.setFilters(new InputFilter[]{inputFilter});

                float realFloatValue = modBusValue.getValue(Float.class);
                // Same choice as the INT32 branch: no scale factor and three decimals in the float
                // string pick 1000, otherwise 100.
                String decimal = StringUtils.getFloatDecimalString(readWriteVar.getScaleFactor() == 0 && StringUtils.getAfterDecimalNumber(String.valueOf(realFloatValue)) == 3 ? 1000 : 100);
                String number = String.format(decimal,
                        new BigDecimal(realFloatValue)
                                .setScale(4, RoundingMode.HALF_EVEN));


                ratioEditText.setText(number);
                ratioEditText.addValidator(new FloatRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), mContext, min, max));
            break;

            default:
            break;
        }

        // Only user drags write the field. That text change then runs the watcher, which notifies
        // the listener.
        ratioSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (fromUser)
                ratioEditText.setText(String.format(mContext.getString(R.string.digit_number), value));
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Releasing the seekbar pushes the value for the optical port address on ET112,
                // ET330 and ET340, as Done and focus loss do.
                if (DeviceUtils.GetInstance().IsET112() || DeviceUtils.GetInstance().IsET330() || DeviceUtils.GetInstance().IsET340()) {
                    if (modBusValue.getKey().compareTo("conf.optical.port.addr") == 0) {
                        listener.onSettingValueChanged(getModBusValue());
                    }
                }
            }
        });

        // The watcher is added after all setText calls above, so only later edits reach the
        // listener. The no-argument onSettingValueChanged fires on each change, and for UINT the
        // seekbar follows the typed number.
        ratioEditText.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSettingValueChanged();
                if (s.length() > 0 && modBusValue.getFormatType() == FormatType.UINT) {
                    ratioSeekbar.setProgress(Integer.parseInt(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ratioEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard and, for the optical port address on ET112,
                // ET330 and ET340, pushes the value.
                if (!hasFocus) {
                    if (DeviceUtils.GetInstance().IsET112() || DeviceUtils.GetInstance().IsET330() || DeviceUtils.GetInstance().IsET340()) {
                        if (modBusValue.getKey().compareTo("conf.optical.port.addr") == 0) {
                            listener.onSettingValueChanged(getModBusValue());
                        }
                    }

                    KeyboardUtils.hideKeyboard(v);
                }
            }
        });
    }

    public String getTextValue() {
        return ratioEditText.getText().toString();
    }

    /**
     * Makes the keyboard show Done, which the constructor's editor action handler answers by
     * hiding the keyboard.
     */
    public void setLastItemImeOptions() {
        ratioEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Rebuilds the validator list without any earlier FloatDependantValidator, so repeated calls
     * do not stack comparisons, then adds one for the variable at changedVariableIndex.
     * dependentVars holds the total name first and the number-control name second. A total row is
     * checked against numberControl with the comparator as given. A number-control row is checked
     * against totalValue with the comparator mirrored, so ">=" on the total (total >= count)
     * becomes "<=" on the count. Rows without a master var keep only their other validators.
     */
    public void validateDependant(float totalValue, float numberControl, short changedVariableIndex) {
        // Copied, because clearValidators below empties the list that the filter reads.
        Iterable<METValidator> validators = ratioEditText.getValidators() != null ? Lists.newArrayList(Iterables.filter(ratioEditText.getValidators(), new Predicate<METValidator>() {
            @Override
            public boolean apply(@Nullable METValidator metValidator) {
                return metValidator != null && !(metValidator instanceof FloatDependantValidator);
            }
        })) : new ArrayList<METValidator>();

        ratioEditText.clearValidators();
        for (METValidator validator : validators) {
            ratioEditText.addValidator(validator);
        }

        if (readWriteVar.getMasterVar() == null) {
            return;
        }

        for (Map.Entry<Integer, String> entry : readWriteVar.getValidateDependentVars().entrySet()) {
            if (entry.getKey() == changedVariableIndex) {
                String totalVarName = readWriteVar.getDependentVars().get(0);
                String numberControlName = readWriteVar.getDependentVars().get(1);

                String comparator = readWriteVar.getValidateDependentVars().get((int) changedVariableIndex);

                if (!key.startsWith(totalVarName)) {
                    if (key.startsWith(numberControlName)) {
                        // mirror the comparison for the other side of the dependency
                        switch (comparator) {
                            case ">=":
                                comparator = "<=";
                                break;
                            case "<=":
                                comparator = ">=";
                                break;
                            case ">":
                                comparator = "<";
                                break;
                        }

                        ratioEditText.addValidator(new FloatDependantValidator("Test", mContext, BigDecimal.valueOf(totalValue), comparator));
                    }
                } else {
                    ratioEditText.addValidator(new FloatDependantValidator("Test", mContext, BigDecimal.valueOf(numberControl), comparator));
                }
            }
        }
    }

    /**
     * Runs every validator now on the field: the range check from setDataOnView plus any added by
     * validateDependant.
     */
    public boolean validate() {
        return ratioEditText.validate();
    }

    /**
     * Hides the seekbar row and widens the field to weight 4 with a left margin of the content
     * padding.
     */
    private void hideSeekbarAndResize() {

        // conf.codes.id is read from DeviceValueStorage; ids 1680 to 1687 inclusive make UINT32
        // and INT32 rows take decimal input.
        boolean inCodesRange = DeviceValueStorage.getDefault().getModBusValue("conf.codes.id").getValue(Short.class) >= 1680 && DeviceValueStorage.getDefault().getModBusValue("conf.codes.id").getValue(Short.class) <= 1687;


        numberSeekbarLayout.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratioEditText.getLayoutParams();
        params.setMargins((int) mContext.getResources().getDimension(R.dimen.content_padding), 0, 0, 0);
        params.weight = 4;
        ratioEditText.setLayoutParams(params);

        // Float rows, and 32-bit rows in that id range, switch to a signed decimal keyboard that
        // accepts digits, minus and the locale's decimal separator. conf.other.runHour, matched
        // ignoring case, keeps its integer keyboard.
        if ((modBusValue.getFormatType() == FormatType.FLOAT || (inCodesRange && (modBusValue.getFormatType() == FormatType.UINT32 || modBusValue.getFormatType() == FormatType.INT32))) && !key.equalsIgnoreCase("conf.other.runHour")) {
            ratioEditText.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL |
                    InputType.TYPE_NUMBER_FLAG_SIGNED);
            ratioEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-" + LocaleUtils.getDecimalSeparator(mContext)));
        }
    }

    /**
     * Builds the value to write from the field text, reversing the display scaling of
     * setDataOnView.
     */
    @Override
    public ModBusValue getModBusValue() {

        boolean IsWM15 = false;

        if (us.cyvinia.ucsmobile.utils.DeviceUtils.GetInstance().IsWM15())
        {
            IsWM15 = true;
        }

        // Empty text yields a zero of the Java type each format expects: short for UINT, long for
        // UINT32, int for INT and INT32, and float for FLOAT.
        if (ratioEditText.getText().length() == 0) {
            switch (modBusValue.getFormatType()) {


                case INT:
                    return new ModBusValue(key, modBusValue.getFormatType(), 0, modBusValue.getUnit());

                case FLOAT:
                    return new ModBusValue(key, modBusValue.getFormatType(), 0f, modBusValue.getUnit());

                case UINT:
                    return new ModBusValue(key, modBusValue.getFormatType(), (short) 0, modBusValue.getUnit());

                case UINT32:
                    return new ModBusValue(key, modBusValue.getFormatType(), (long) 0, modBusValue.getUnit());

                case INT32:
                    return new ModBusValue(key, modBusValue.getFormatType(), 0, modBusValue.getUnit());

            }
        }

        switch (modBusValue.getFormatType()) {
            case UINT:
                // Parsed as an int and then cast, so 65535 becomes the short -1, which matches the
                // mask used when showing it.
                return new ModBusValue(key, modBusValue.getFormatType(), (short) Integer.parseInt(ratioEditText.getText().toString()), modBusValue.getUnit());

            case INT:
                return new ModBusValue(key, modBusValue.getFormatType(), Integer.parseInt(ratioEditText.getText().toString()), modBusValue.getUnit());

            case UINT32:
                if (IsWM15 && key.startsWith("conf.digital.channel.digital.pulse.weight"))
                {
                    // For example, 2.5 in the field gives round(2500.0), which is 2500.
                    long value = Math.round(StringUtils.getFloatFromString(mContext, ratioEditText.getText().toString()) * 1000);

                    return new ModBusValue(key, modBusValue.getFormatType(), value, modBusValue.getUnit());
                }
                return new ModBusValue(key, modBusValue.getFormatType(), Long.parseLong(ratioEditText.getText().toString()), modBusValue.getUnit());

            case INT32:
                if (IsWM15)
                {
                    // For example, 12.34 gives 1234; the rounding absorbs float error such as
                    // 1233.9999.
                    int value = Math.round(StringUtils.getFloatFromString(mContext, ratioEditText.getText().toString()) * 100);

                    return new ModBusValue(key, modBusValue.getFormatType(), value, modBusValue.getUnit());
                }
                return new ModBusValue(key, modBusValue.getFormatType(), Integer.parseInt(ratioEditText.getText().toString()), modBusValue.getUnit());

            case FLOAT:
                 return new ModBusValue(key, modBusValue.getFormatType(), StringUtils.getFloatFromStringScaledFactor(mContext, ratioEditText.getText().toString(), readWriteVar.getScaleFactor()), modBusValue.getUnit());

            default:
                // Any other format type fails here, even with an empty field, because the
                // empty-text switch above has no default.
                throw new IllegalArgumentException("ModBus format for NumberViewHolder must be UINT or FLOAT");
        }
    }
}
