package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Map;
import java.util.NoSuchElementException;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.StringUtils;

/**
 * Shows a setting that cannot be edited: its name and its current value. A value with a name in
 * the var's values map shows that name, any other value shows as a number followed by the unit.
 * A row without a value (offline, where no default applies) shows its name only.
 */
public class ReadonlyViewHolder extends BaseViewHolder {

    @BindView(R.id.readonly_var_text_view)
    TextView readonlyVarTextView;

    @BindView(R.id.readonly_value_text_view)
    TextView readonlyValueTextView;

    public ReadonlyViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        try {
            initHolderVariables(position);
        } catch (NoSuchElementException e) {
            modBusValue = null;
        }

        readonlyVarTextView.setText(StringUtils.addDotsToString(StringUtils.getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations(mContext, StringUtils.removeModuleNameFromKeyStringAndEndingNumber(key))));
        readonlyValueTextView.setText(getValueText());
    }

    /**
     * The value is never edited here, so the stored value is returned unchanged.
     */
    @Override
    public ModBusValue getModBusValue() {
        return modBusValue;
    }

    private String getValueText() {
        Object value = modBusValue != null ? modBusValue.getValueAsObject() : null;
        if (value == null) {
            return "";
        }

        Map<Integer, String> values = readWriteVar.getValues();
        if (value instanceof Number && values != null && values.containsKey(((Number) value).intValue())) {
            return StringUtils.getLocalizedStringFromKey(mContext, values.get(((Number) value).intValue()));
        }

        String text;
        if (value instanceof Float && readWriteVar.getScaleFactor() > 0) {
            text = StringUtils.getStringFromFloatScaledFactor(mContext, (Float) value, readWriteVar.getScaleFactor());
        } else {
            text = value.toString();
        }

        String unit = readWriteVar.getUnit();
        return unit != null && !unit.isEmpty() ? text + " " + unit : text;
    }
}
