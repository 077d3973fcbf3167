/*
 * Edits a CT or VT ratio setting as a primary value over a secondary value, each shown as a
 * seekbar paired with an integer edit text. A derived ratio text view shows their quotient.
 * setDataOnView works out visibility from the requirement values, sets the bounds from the range
 * and the meter id code, then splits the stored value into primary and secondary. Only after that
 * does it attach the listeners that keep each seekbar, its edit text and the ratio in sync.
 * getModBusValue reads the result back from the ratio text view rather than from the seekbars. The
 * scale factor both divides the stored value on display and multiplies it back on write for some
 * meter ids.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.gson.JsonPrimitive;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.math.BigDecimal;
import java.util.Map;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.FloatRangeValidator;
import us.cyvinia.ucsmobile.utils.InputFilterIntegerMinMax;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.ModbusUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class RatioViewHolder extends BaseViewHolder {
    DiscreteSeekBar ratioPrimarySeekbar;
    TextView ratioPrimaryTextView;
    TextView ratioPrimaryUnitTextView;
    MaterialEditText ratioPrimaryEditText;
    DiscreteSeekBar ratioSecondarySeekbar;
    TextView ratioSecondaryTextView;
    TextView ratioSecondaryUnitTextView;
    MaterialEditText ratioSecondaryEditText;
    TextView ratioVarTextView;
    TextView ratioVarValueTextView;
    /**
     * Kept as fields so the next bind can remove them before attaching new ones.
     */
    TextWatcher ratioPrimaryTextWatcher;
    TextWatcher ratioSecondaryTextWatcher;

    public RatioViewHolder(View view, Context context) {
        super(view, context);

        // Only on WM15 devices does the primary field get a Done action. That action drops focus,
        // hides the keyboard and consumes the event.
        if(DeviceUtils.GetInstance().IsWM15()) {
            ratioPrimaryEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            ratioPrimaryEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        ratioPrimaryEditText.clearFocus();
                        KeyboardUtils.hideKeyboard(v);
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void setDataOnView(final int position) {
        initHolderVariables(position);

        // Removing the watchers first means the text set during binding neither reports a change
        // nor moves the seekbars. It also stops watchers from piling up on a reused holder.
        ratioPrimaryEditText.removeTextChangedListener(ratioPrimaryTextWatcher);
        ratioSecondaryEditText.removeTextChangedListener(ratioSecondaryTextWatcher);

        Map<String, Object> requirements = readWriteVar.getRequirements();
        boolean isVisible = true;

        // Every requirement must name a key present in valueList, or Iterables.find throws. UINT
        // values are compared as shorts and INT values as ints; other formats do not affect
        // visibility. Once a requirement fails, isVisible stays false.
        if(requirements != null) {
            for(final Map.Entry<String, Object> entry : requirements.entrySet()) {
                ModBusValue requirementModbusValue = Iterables.find(valueList, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(ModBusValue item) {
                        return item.getKey().equalsIgnoreCase(entry.getKey());
                    }
                });

                switch (requirementModbusValue.getFormatType()) {
                    case UINT:
                        if(!isVisible || requirementModbusValue.getValue(Short.class).shortValue() != ((JsonPrimitive)entry.getValue()).getAsShort()) {
                            isVisible = false;
                        }
                        break;
                    case INT:
                        if(!isVisible || requirementModbusValue.getValue(Integer.class).intValue() != ((JsonPrimitive)entry.getValue()).getAsInt()) {
                            isVisible = false;
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        setVisibility(isVisible);

        final BigDecimal max = readWriteVar.getRange().get("max");
        final BigDecimal min = readWriteVar.getRange().get("min");

        // A non-negative primary minimum from readWriteVar overrides the range minimum.
        if(readWriteVar.getPrimaryMinValue() >= 0) {
            ratioPrimarySeekbar.setMin(readWriteVar.getPrimaryMinValue());
        } else {
            ratioPrimarySeekbar.setMin(min.intValue());
        }

        ModBusValue meterIdCodeModbusValue = DeviceValueStorage.getDefault().getModBusValue("conf.codes.id");
        short meterIdCodeId = meterIdCodeModbusValue.getValue(Short.class);
        // The multiplier is 1 only for meter id codes 335 or 336 with the secondary seekbar
        // enabled, and 5 otherwise. For example, a range max of 1000 gives a primary max of 5000
        // with multiplier 5.
        int multiplier = ((meterIdCodeId == 335 || meterIdCodeId == 336) && !readWriteVar.getSecondarySeekbarDisabled()) ? 1 : 5;

        ratioPrimarySeekbar.setMax(max.intValue() * multiplier);

        // On WM50 the primary input's lower bound is fixed at 5 instead of the range minimum.
        ratioPrimaryEditText.setFilters(new InputFilter[]{ DeviceUtils.GetInstance().IsWM50() ? new InputFilterIntegerMinMax(5, (max.intValue() * multiplier)) : new InputFilterIntegerMinMax(min.intValue(), (max.intValue() * multiplier))});

        ratioPrimaryUnitTextView.setText(readWriteVar.getUnit());

        // With the secondary seekbar disabled, both secondary bounds are pinned to 5 and the
        // controls are disabled. Otherwise the secondary runs from the range minimum to 1000,
        // while its input accepts 1 to 1000.
        ratioSecondarySeekbar.setMin(readWriteVar.getSecondarySeekbarDisabled() ? 5 : min.intValue());
        ratioSecondarySeekbar.setMax(readWriteVar.getSecondarySeekbarDisabled() ? 5 : 1000);

        ratioSecondaryUnitTextView.setText(readWriteVar.getUnit());

        ratioSecondaryEditText.setFilters(new InputFilter[]{ readWriteVar.getSecondarySeekbarDisabled() ? new InputFilterIntegerMinMax(5, 5) : new InputFilterIntegerMinMax(1, 1000)});

        if(readWriteVar.getSecondarySeekbarDisabled()) {
            ratioSecondarySeekbar.setEnabled(false);
            ratioSecondaryEditText.setEnabled(false);
        }

        ratioVarTextView.setText(StringUtils.addDotsToString(StringUtils.getLocalizedStringFromKey(mContext, StringUtils.removeModuleNameFromKeyStringAndEndingNumber(key))));

        float modValue = ModbusUtils.getFloatModbusValue(modBusValue);

        int scaleFactor = readWriteVar.getScaleFactor();

        // Divides by the scale factor only when the value is finite and the factor is positive.
        // For example, a stored 250 with factor 100 gives 2.5, which is then raised to the range
        // minimum if it falls below it.
        if(!Double.isInfinite(modValue) && !Double.isNaN(modValue) && scaleFactor > 0) {
            modValue = modValue / scaleFactor;
        }

        if(modValue < min.floatValue()) {
            modValue = min.floatValue();
        }

        // A NaN or infinite value shows the configured default, or 1.0 when there is none. The
        // number of decimals is taken from the scale factor.
        ratioVarValueTextView.setText(String.format(StringUtils.getFloatDecimalString(scaleFactor), (Double.isInfinite(modValue) || Double.isNaN(modValue)) ? readWriteVar.getDefaultValue().isPresent() ? readWriteVar.getDefaultValue().get() : 1.0f : new BigDecimal(modValue)));

        // CT splits the value as value×5 over 5; for example, 40 becomes 200/5. Ratio types other
        // than CT and VT leave the seekbars and inputs unchanged.
        switch (readWriteVar.getRatioType()) {
            case "CT":
                ratioPrimarySeekbar.setProgress(Math.round(modValue * 5));
                ratioPrimaryEditText.setText(String.format(mContext.getString(R.string.digit_number), Math.round(modValue * 5)));

                ratioSecondarySeekbar.setProgress(5);
                ratioSecondaryEditText.setText(String.format(mContext.getString(R.string.digit_number), 5));
                break;
            case "VT":
                switch (meterIdCodeId) {
                    case 335:
                    case 336:
                        // The value on ratioPrimarySeekbar should be lower than or
                        // equal to the limit (1000, or 5 when the secondary seekbar is disabled).
                        // If it is more, primarySeekbar is set to modValue and ratioSecondarySeekbar to 1
                        int primaryLimit = !readWriteVar.getSecondarySeekbarDisabled() ? 1000 : 5;

                        // If value×100 would exceed the limit, the value is shown as value over 1
                        // instead. For example, 20 gives 2000, which is over 1000, so the split is
                        // 20/1; 2.5 gives 250/100.
                        if(Math.round(modValue * 100) > primaryLimit) {
                            ratioPrimarySeekbar.setProgress(Math.round(modValue));
                            ratioPrimaryEditText.setText(String.format(mContext.getString(R.string.digit_number), Math.round(modValue)));

                            ratioSecondarySeekbar.setProgress(1);
                            ratioSecondaryEditText.setText(String.format(mContext.getString(R.string.digit_number), 1));
                        } else {
                            ratioPrimarySeekbar.setProgress(Math.round(modValue * 100));
                            ratioPrimaryEditText.setText(String.format(mContext.getString(R.string.digit_number), Math.round(modValue * 100)));

                            ratioSecondarySeekbar.setProgress(100);
                            ratioSecondaryEditText.setText(String.format(mContext.getString(R.string.digit_number), 100));
                        }
                        break;
                    default:
                        // Other meters always split VT as value×100 over 100; for example, 1.2
                        // becomes 120/100.
                        ratioPrimarySeekbar.setProgress(Math.round(modValue * 100));
                        ratioPrimaryEditText.setText(String.format(mContext.getString(R.string.digit_number), Math.round(modValue * 100)));

                        ratioSecondarySeekbar.setProgress(100);
                        ratioSecondaryEditText.setText(String.format(mContext.getString(R.string.digit_number), 100));
                        break;
                }
                break;
            default:
                break;
        }

        // Keep the edit text and the ratio value in sync while the user drags the seekbar.
        ratioPrimarySeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only user drags are echoed, so calls to setProgress from the code cause no loop.
                // Once the watcher is attached, setText here also fires it, and the watcher
                // reports the change to the listener.
                if(fromUser) {
                    ratioPrimaryEditText.setText(String.format(mContext.getString(R.string.digit_number), value));
                    updateRatioVarValue();
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        ratioSecondarySeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if(fromUser) {
                    ratioSecondaryEditText.setText(String.format(mContext.getString(R.string.digit_number), value));
                    updateRatioVarValue();
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        // Attached after the initial setText calls, so binding itself reports no change.
        ratioPrimaryTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is told of every edit, including clearing the field. The seekbar
                // and ratio update only while there is text to parse.
                listener.onSettingValueChanged();

                if(s.length() > 0) {
                    ratioPrimarySeekbar.setProgress(Integer.parseInt(s.toString()));

                    updateRatioVarValue();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ratioPrimaryEditText.addTextChangedListener(ratioPrimaryTextWatcher);

        ratioSecondaryTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSettingValueChanged();

                // Typing in the secondary field moves its seekbar and recomputes the ratio from
                // both seekbars' progress.
                if(s.length() > 0) {
                    ratioSecondarySeekbar.setProgress(Integer.parseInt(s.toString()));

                    updateRatioVarValue();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ratioSecondaryEditText.addTextChangedListener(ratioSecondaryTextWatcher);
    }

    /**
     * Reads the value back from the ratio text, so it reflects the last updateRatioVarValue call
     * or the bound value.
     */
    @Override
    public ModBusValue getModBusValue() {
        ModBusValue meterIdCodeModbusValue = DeviceValueStorage.getDefault().getModBusValue("conf.codes.id");
        short meterIdCodeId = meterIdCodeModbusValue.getValue(Short.class);
        Number value;

        int scaleFactor = readWriteVar.getScaleFactor();

        switch(meterIdCodeId) {
            case 120:
            case 121:
            case 335:
            case 336:
            case 345:
            case 1680:
            case 1681:
            case 1682:
            case 1683:
            case 1684:
            case 1685:
            case 1686:
            case 1687:
                // For these meter id codes the parsed float is multiplied back by the scale factor
                // and truncated to a long. For example, if the text parses to 2.5 with factor 100,
                // the result is 250.
                value = Long.valueOf((long) (StringUtils.getFloatFromStringScaledFactor(mContext, ratioVarValueTextView.getText().toString(), scaleFactor) * readWriteVar.getScaleFactor()));
                break;
            default:
                // Every other meter gets the parsed float unchanged.
                value = StringUtils.getFloatFromStringScaledFactor(mContext, ratioVarValueTextView.getText().toString(), scaleFactor);
                break;
        }

        return new ModBusValue(key, modBusValue.getFormatType(), value, modBusValue.getUnit());
    }

    public String getTextValue() {
        return this.ratioPrimaryEditText.getText().toString();
    }

    /**
     * Checks only the primary text, against a fixed 5 to 10000 range that is independent of the
     * seekbar bounds.
     */
    public boolean validate() {
        BigDecimal min = new BigDecimal(5);
        BigDecimal max = new BigDecimal(10000);

        ratioPrimaryEditText.addValidator(new FloatRangeValidator(String.format(mContext.getString(R.string.message_error_validation_range), min, max), mContext, min, max));

        return ratioPrimaryEditText.validate();
    }

    void updateRatioVarValue() {
        // The ratio is primary over secondary, with a floor of 1. For example, 200/5 gives 40,
        // while 3/5 gives 0.6 and is raised to 1.
        float value = (float) ratioPrimarySeekbar.getProgress() / ratioSecondarySeekbar.getProgress();

        if(value < 1) {
            value = 1;
        }

        ratioVarValueTextView.setText(StringUtils.getStringFromFloatScaledFactor(mContext, value, readWriteVar.getScaleFactor()));
    }
}
