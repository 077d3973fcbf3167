/*
 * Edits one setting through two linked spinners: the first picks a profibus group key and the
 * second picks one of that group's named values. setDataOnView finds which group holds the stored
 * value and fills the first spinner. The first spinner's listener rebuilds the second spinner from
 * that group's value map. mIsStartupValue keeps the selections made during binding from reporting
 * a change to the listener. getModBusValue maps the chosen label back to its integer code through
 * the inverse of mMapVariableValues, which the group listener must have built first. For some
 * group types it then shifts the code by 32768.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.common.base.Predicate;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.profilecustom.StringValuesVar;

public class ProfibusSelectViewHolder extends BaseViewHolder {
    MaterialSpinner writeVariableSpinner;
    MaterialSpinner variableValuesSpinner;

    private ArrayAdapter<String> mAdapter;
    private ArrayAdapter<String> mValuesAdapter;
    private String mSelectedProfibusKey = "Disabled";
    private BiMap<Integer, String> mMapVariableValues;
    /**
     * True from each bind until the values spinner reports its first selection, so only user
     * changes after binding reach the listener.
     */
    private boolean mIsStartupValue = true;

    public ProfibusSelectViewHolder(final View view, Context context) {
        super(view, context);
    }

    @Override
    public void setDataOnView(final int position) {
        initHolderVariables(position);
        mIsStartupValue = true;

        writeVariableSpinner.setFloatingLabelText(String.format(mContext.getString(R.string.profile_variable), getVariableNumber(key)));
        variableValuesSpinner.setFloatingLabelText(mContext.getString(R.string.profile_variable_value));

        // Stored values below -1 are shifted back with short wrap-around, mirroring the offset
        // added in getModBusValue. For example, -32767 - 32768 = -65535, which becomes 1 when cast
        // to short. A value of -1 is left as it is.
        Short value = modBusValue.getValue(Short.class) < -1 ? (short)(modBusValue.getValue(Short.class) - 32768) : modBusValue.getValue(Short.class);

        // The first group whose value map contains the code wins. If no group matches,
        // mSelectedProfibusKey keeps what it already held, which starts as "Disabled".
        for(Map.Entry<String, StringValuesVar> entry : readWriteVar.getProfibusValues().entrySet()) {
            Set<Integer> keys = entry.getValue().getValues().keySet();

            if(keys.contains(value.intValue())) {
                mSelectedProfibusKey = entry.getKey();

                break;
            }
        }

        mAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, CollectionUtils.getLocalizedStringFromKeyArray(mContext, Lists.newArrayList(readWriteVar.getProfibusValues().keySet())));
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        writeVariableSpinner.setAdapter(mAdapter);
        // getIndex falls back to position 0 when the localized key is not in the adapter.
        writeVariableSpinner.setSelection(getIndex(writeVariableSpinner, StringUtils.getLocalizedStringFromKey(mContext, mSelectedProfibusKey)), false);

        writeVariableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Maps the displayed, localized label back to its group key by localizing every
                // key and comparing.
                String selectedKey = null;
                for (String profibusKey : readWriteVar.getProfibusValues().keySet()) {
                    if (StringUtils.getLocalizedStringFromKey(mContext, profibusKey).equals(writeVariableSpinner.getSelectedItem().toString())) {
                        selectedKey = profibusKey;
                        break;
                    }
                }
                // Copies the group's map so that localizing the labels in place leaves
                // readWriteVar untouched. A BiMap requires unique values, so setValue throws
                // IllegalArgumentException if two codes localize to the same label.
                mMapVariableValues = HashBiMap.create(readWriteVar.getProfibusValues().get(selectedKey).getValues());
                Iterator<Map.Entry<Integer, String>> iterator = mMapVariableValues.entrySet().iterator();

                while (iterator.hasNext( )) {
                    Map.Entry<Integer, String> entry = iterator.next();
                    entry.setValue(StringUtils.getLocalizedStringFromKey(mContext, entry.getValue()));
                }

                mSelectedProfibusKey = selectedKey;

                mValuesAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, CollectionUtils.getLocalizedStringFromKeyArray(mContext, Lists.newArrayList(mMapVariableValues.values())));
                mValuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                variableValuesSpinner.setAdapter(mValuesAdapter);

                // Only the binding-time selection restores the stored code's position. A later
                // group change leaves the values spinner on the adapter's default position.
                if(mIsStartupValue) {
                    variableValuesSpinner.setSelection(getIndex(variableValuesSpinner, mMapVariableValues.get(value.intValue())), false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        variableValuesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The first event after binding comes from the code's own selection, so it only
                // clears the flag. Every later event notifies the listener.
                if(mIsStartupValue) {
                    mIsStartupValue = false;
                } else {
                    listener.onSettingValueChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    public ModBusValue getModBusValue() {
        // Looks up the integer code of the selected label in the inverse map built by the group
        // listener.
        Short value = mMapVariableValues.inverse().get(variableValuesSpinner.getSelectedItem()).shortValue();

        // In the Disabled group the code is written without any offset.
        if(mSelectedProfibusKey.equalsIgnoreCase("Disabled")) {
            return new ModBusValue(key, modBusValue.getFormatType(), value, modBusValue.getUnit());
        }

        final StringValuesVar var = readWriteVar.getProfibusValues().get(mSelectedProfibusKey);

        // Finds the group's enable value, whose key is the part of key before "variable#" plus the
        // group type. For example, "x.variable#3" with type "electrical" gives "x.electrical".
        // Iterables.find throws NoSuchElementException when no such value exists.
        ModBusValue profibusEnableModbusValue = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(ModBusValue item) {
                return item.getKey().equals(key.split("variable#")[0] + var.getType());
            }
        });

        boolean isProfibusDisabled = false;

        // Only electrical and totalizer groups consult the enable value, and an enable value of 0
        // skips the offset. Every other type always gets the offset.
        switch (var.getType()) {
            case "electrical":
            case "totalizer":
                isProfibusDisabled = profibusEnableModbusValue.getValue(Integer.class) == 0;
                break;
            default:
                break;
        }

        if (!isProfibusDisabled) {
            // For example, code 1 becomes 1 - 32768 = -32767.
            value = (short) (value - 32768);
        }

        return new ModBusValue(key, modBusValue.getFormatType(), value, modBusValue.getUnit());
    }

    /**
     * Returns the number after the first '#', so "x.variable#3" gives 3. A key without '#' or
     * without a numeric part throws.
     */
    private int getVariableNumber(String key) {
        String[] var = key.split("#");

        return Integer.parseInt(var[1]);
    }

    /**
     * Compares labels case-insensitively against the localized form of value. A null value or no
     * match returns 0, which selects the first item.
     */
    private int getIndex(MaterialSpinner spinner, String value) {
        int index = 0;

        if(value == null) {
            return 0;
        }

        for (int i =0; i < spinner.getCount(); i++){
            if(spinner.getItemAtPosition(i).toString().equalsIgnoreCase(StringUtils.getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations(mContext, value))){
                index = i;
                break;
            }
        }

        return index;
    }

}
