package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;

/**
 * Shows a setting with a list of named values as a spinner. The stored value is the key of the
 * chosen entry in the var's values map, e.g. with {0:"disabled",1:"up",2:"down"} choosing "down"
 * stores 2. The daylight saving timezone select also yields the summer and winter switch times of
 * the chosen zone.
 */
public class SelectViewHolder extends BaseViewHolder {

    private static final String TIMEZONE_KEY = "conf.datetime.daylightsaving.timezone";
    private static final String SUMMER_TIMESTAMP_KEY = "conf.datetime.daylightsaving.summer.timestamp#";
    private static final String WINTER_TIMESTAMP_KEY = "conf.datetime.daylightsaving.winter.timestamp#";

    @BindView(R.id.write_variable_spinner)
    MaterialSpinner writeVariableSpinner;

    private ArrayAdapter<String> mAdapter;
    /**
     * Keys of the values map and their localized names, in the same order as the spinner items.
     */
    private List<Integer> mValueKeys = new ArrayList<>();
    private List<String> mValueLabels = new ArrayList<>();
    private boolean mIsStartupValue = true;

    public SelectViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);

        setVisibility(areRequirementsMet());

        writeVariableSpinner.setFloatingLabelText(StringUtils.getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations(mContext, StringUtils.removeModuleNameFromKeyStringAndEndingNumber(key)));

        // Entries keep the order of the values map.
        mValueKeys = new ArrayList<>();
        List<String> valueNames = new ArrayList<>();
        Map<Integer, String> values = readWriteVar.getValues();
        if (values != null) {
            for (Map.Entry<Integer, String> entry : values.entrySet()) {
                mValueKeys.add(entry.getKey());
                valueNames.add(entry.getValue());
            }
        }
        mValueLabels = CollectionUtils.getLocalizedStringFromKeyArray(mContext, valueNames);

        mAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, mValueLabels);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        writeVariableSpinner.setAdapter(mAdapter);

        // A stored value that is not in the map selects the first entry.
        int selectedIndex = mValueKeys.indexOf(getStoredValue());
        writeVariableSpinner.setSelection(selectedIndex >= 0 ? selectedIndex : 0, false);

        // A new adapter fires one selection event for the initial value, which is not a change.
        mIsStartupValue = true;
        writeVariableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mIsStartupValue) {
                    mIsStartupValue = false;
                } else if (isTimezoneSelect()) {
                    listener.onChangedTimezone(getModBusValue(), getTimezoneTimestampValues());
                } else {
                    listener.onSettingValueChanged(getModBusValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The key of the chosen entry in the values map. When no entry of the map is chosen, the
     * stored value is returned.
     */
    public Integer getSpinnerValue() {
        int index = writeVariableSpinner.getSelectedItem() != null
                ? mValueLabels.indexOf(writeVariableSpinner.getSelectedItem().toString()) : -1;
        if (index < 0 || index >= mValueKeys.size()) {
            return getStoredValue();
        }
        return mValueKeys.get(index);
    }

    public boolean isTimezoneSelect() {
        return key != null && key.equalsIgnoreCase(TIMEZONE_KEY);
    }

    /**
     * The timezone value followed by the summer and winter switch times of the chosen zone, for
     * every timestamp key present in the values.
     */
    public List<ModBusValue> getModbusTimezoneValues() {
        List<ModBusValue> timezoneValues = new ArrayList<>();
        timezoneValues.add(getModBusValue());
        timezoneValues.addAll(getTimezoneTimestampValues());
        return timezoneValues;
    }

    @Override
    public ModBusValue getModBusValue() {
        int value = getSpinnerValue();
        // The boxed type follows the format, as readers fetch the value with the matching class.
        switch (modBusValue.getFormatType()) {
            case UINT:
                return new ModBusValue(key, modBusValue.getFormatType(), (short) value, modBusValue.getUnit());
            case INT:
            case INT32:
                return new ModBusValue(key, modBusValue.getFormatType(), value, modBusValue.getUnit());
            case UINT32:
            case UINT64:
                return new ModBusValue(key, modBusValue.getFormatType(), (long) value, modBusValue.getUnit());
            case FLOAT:
                return new ModBusValue(key, modBusValue.getFormatType(), (float) value, modBusValue.getUnit());
            default:
                throw new IllegalArgumentException("ModBus format for SelectViewHolder must be numeric");
        }
    }

    /**
     * The stored value as a values map key, or -1 when there is none.
     */
    private int getStoredValue() {
        Object value = modBusValue.getValueAsObject();
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return -1;
    }

    /**
     * All requirements must match the current values. Keys are compared ignoring case; an array
     * requirement passes for any listed value, and "systemValues" lists the allowed
     * conf.electricalsys codes. A requirement whose value is missing leaves the row visible.
     */
    private boolean areRequirementsMet() {
        Map<String, Object> requirements = readWriteVar.getRequirements();
        if (requirements == null) {
            return true;
        }

        boolean visible = true;
        for (final Map.Entry<String, Object> entry : requirements.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("systemValues")) {
                // Without a stored electrical system the requirement is not checked.
                if (DeviceValueStorage.getDefault().isModBusValueSaved("conf.electricalsys")
                        && entry.getValue() instanceof JsonArray) {
                    ModBusValue elSystem = DeviceValueStorage.getDefault().getModBusValue("conf.electricalsys");
                    visible = visible && containsNumber((JsonArray) entry.getValue(), elSystem.getValueAsObject());
                }
                continue;
            }

            Optional<ModBusValue> result = Iterables.tryFind(valueList, new Predicate<ModBusValue>() {
                @Override
                public boolean apply(@Nullable ModBusValue input) {
                    String requiredKey = entry.getKey().equalsIgnoreCase("homePageType") ? "conf.display.homePageType" : entry.getKey();
                    if (readWriteVar.getIsToFixJsonKey()) {
                        return StringUtils.removeModuleNameFromKeyStringAndEndingNumber(input.getKey()).equalsIgnoreCase(requiredKey);
                    }
                    return input.getKey().equalsIgnoreCase(requiredKey);
                }
            });

            if (result.isPresent()) {
                Object currentValue = result.get().getValueAsObject();
                if (entry.getValue() instanceof JsonArray) {
                    visible = visible && containsNumber((JsonArray) entry.getValue(), currentValue);
                } else if (entry.getValue() instanceof JsonPrimitive && currentValue instanceof Number) {
                    visible = visible && ((JsonPrimitive) entry.getValue()).getAsLong() == ((Number) currentValue).longValue();
                }
            }
        }
        return visible;
    }

    private static boolean containsNumber(JsonArray array, Object value) {
        if (!(value instanceof Number)) {
            return false;
        }
        for (JsonElement element : array) {
            if (element.isJsonPrimitive() && element.getAsLong() == ((Number) value).longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switch times of the chosen zone for the summer and winter timestamp keys found in the values.
     * The n-th summer key, in index order, gets the n-th switch to daylight saving time from the
     * start of the current year, and likewise the winter keys the switches back. Each time is the
     * local wall-clock time just before the switch, in seconds since 1970 (e.g. 02:00 for a
     * spring switch in Central Europe). Empty when no zone is chosen or the zone is unknown.
     */
    private List<ModBusValue> getTimezoneTimestampValues() {
        List<ModBusValue> timestampValues = new ArrayList<>();
        if (!isTimezoneSelect() || readWriteVar.getValues() == null) {
            return timestampValues;
        }

        String zoneId = readWriteVar.getValues().get(getSpinnerValue());
        DateTimeZone zone;
        try {
            zone = zoneId != null ? DateTimeZone.forID(zoneId) : null;
        } catch (IllegalArgumentException e) {
            zone = null;
        }
        if (zone == null) {
            return timestampValues;
        }

        List<ModBusValue> summerValues = getTimestampValues(SUMMER_TIMESTAMP_KEY);
        List<ModBusValue> winterValues = getTimestampValues(WINTER_TIMESTAMP_KEY);

        List<Long> summerTimes = new ArrayList<>();
        List<Long> winterTimes = new ArrayList<>();
        long instant = new DateTime(zone).withDayOfYear(1).withTimeAtStartOfDay().getMillis();
        // Every zone has at most a few switches a year, so this bound is never reached for the
        // number of timestamp keys a device has.
        int guard = 0;
        while ((summerTimes.size() < summerValues.size() || winterTimes.size() < winterValues.size()) && guard < 1000) {
            guard++;
            long next = zone.nextTransition(instant);
            if (next == instant) {
                break;
            }
            int offsetBefore = zone.getOffset(next - 1);
            int offsetAfter = zone.getOffset(next);
            long localSeconds = (next + offsetBefore) / 1000L;
            if (offsetAfter > offsetBefore) {
                summerTimes.add(localSeconds);
            } else if (offsetAfter < offsetBefore) {
                winterTimes.add(localSeconds);
            }
            instant = next;
        }

        for (int i = 0; i < summerValues.size() && i < summerTimes.size(); i++) {
            timestampValues.add(getTimestampModBusValue(summerValues.get(i), summerTimes.get(i)));
        }
        for (int i = 0; i < winterValues.size() && i < winterTimes.size(); i++) {
            timestampValues.add(getTimestampModBusValue(winterValues.get(i), winterTimes.get(i)));
        }
        return timestampValues;
    }

    /**
     * The values whose key starts with prefix, ordered by the number after the "#".
     */
    private List<ModBusValue> getTimestampValues(final String prefix) {
        List<ModBusValue> timestampValues = Lists.newArrayList(Iterables.filter(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue input) {
                return input.getKey().startsWith(prefix);
            }
        }));
        Collections.sort(timestampValues, new Comparator<ModBusValue>() {
            @Override
            public int compare(ModBusValue a, ModBusValue b) {
                return Integer.compare(getTimestampIndex(a.getKey(), prefix), getTimestampIndex(b.getKey(), prefix));
            }
        });
        return timestampValues;
    }

    private static int getTimestampIndex(String timestampKey, String prefix) {
        try {
            return Integer.parseInt(timestampKey.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static ModBusValue getTimestampModBusValue(ModBusValue timestampValue, long seconds) {
        switch (timestampValue.getFormatType()) {
            case INT:
            case INT32:
                return new ModBusValue(timestampValue.getKey(), timestampValue.getFormatType(), (int) seconds, timestampValue.getUnit());
            default:
                return new ModBusValue(timestampValue.getKey(), timestampValue.getFormatType(), seconds, timestampValue.getUnit());
        }
    }
}
