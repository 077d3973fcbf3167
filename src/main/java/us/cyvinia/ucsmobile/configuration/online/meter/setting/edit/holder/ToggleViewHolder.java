/*
 * Shows a Modbus flag as a switch, with an optional link to a further settings screen.
 * setDataOnView first decides visibility from the variable's requirements map. It matches each
 * entry against the current values and, for systemValues, against the stored electrical system
 * value. It then sets the switch from the value and attaches the change listener. Each toggle
 * reports a fresh value built by getModBusValue from the switch state, with 1 for on and 0 for
 * off.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.Nullable;

import butterknife.BindView;
import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class ToggleViewHolder extends BaseViewHolder {

    @BindView(R.id.select_var_text_view)
    TextView selectVarTextView;

    @BindView(R.id.select_var_switch_compat)
    SwitchCompat selectVarSwitchCompat;

    @BindView(R.id.select_var_setting_text_view)
    TextView selectVarSettingTextView;

    /**
     * Requirements of the bound variable, keyed by value key, with Gson JSON elements as values.
     */
    private Map<String, Object> mRequirements;

    public ToggleViewHolder(@NonNull View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);
        // Starts true and is AND-ed with every checked requirement, so one failed match makes it
        // false.
        boolean needToBeShownSwitchCompat = true;

        mRequirements = readWriteVar.getRequirements();
        if (mRequirements != null) {
            for (final Map.Entry<String, Object> entry : mRequirements.entrySet()) {
                Optional<ModBusValue> result = Iterables.tryFind(valueList, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(@Nullable ModBusValue input) {
                        // Matching is case-insensitive, and the requirement key homePageType is
                        // looked up as conf.display.homePageType.
                        return input.getKey().equalsIgnoreCase(entry.getKey().equalsIgnoreCase("homePageType") ? "conf.display.homePageType" : entry.getKey());
                    }
                });

                // A requirement whose value is absent from the list, or whose format is neither
                // UINT nor INT, leaves the flag unchanged.
                if (result.isPresent()) {
                    switch (result.get().getFormatType()) {
                        case UINT:
                            // For example, a required 2 against a current value of 2 keeps the
                            // flag, while against 0 it clears it.
                            needToBeShownSwitchCompat = needToBeShownSwitchCompat && result.get().getValue(Short.class) == ((JsonPrimitive) entry.getValue()).getAsShort();
                            break;
                        case INT:
                            needToBeShownSwitchCompat = needToBeShownSwitchCompat && result.get().getValue(Integer.class) == ((JsonPrimitive) entry.getValue()).getAsInt();
                            break;
                    }
                }
            }

            // systemValues holds a JSON array of allowed electrical system codes; with [1, 3] the
            // row passes only if conf.electricalsys currently reads 1 or 3.
            if (mRequirements.containsKey("systemValues")) {
                ModBusValue elSystem = DeviceValueStorage.getDefault().getModBusValue("conf.electricalsys");
                ArrayList<Short> booleanList = Lists.newArrayList(Iterables.transform(Lists.newArrayList(((JsonArray) mRequirements.get("systemValues"))), new Function<Object, Short>() {
                    @Nullable
                    @Override
                    public Short apply(@Nullable Object input) {
                        return ((JsonPrimitive) input).getAsShort();
                    }
                }));

                needToBeShownSwitchCompat = needToBeShownSwitchCompat && booleanList.contains(elSystem.getValue(Short.class));
            }
        }

        // The listener is detached before setChecked so that filling in a recycled row does not
        // fire the previous listener and report a change.
        selectVarSwitchCompat.setOnCheckedChangeListener(null);
        switch (modBusValue.getFormatType()) {
            case UINT:
                selectVarSwitchCompat.setChecked(modBusValue.getValue(Short.class) == 1);
                // The settings link shows only for the page filter and idle time enabling keys,
                // and only when the flag is 1.
                selectVarSettingTextView.setVisibility((key.equalsIgnoreCase("conf.display.pageFilter.enabling") || key.equalsIgnoreCase("conf.display.idleTime.enabling")) && modBusValue.getValue(Short.class) == 1 ? View.VISIBLE : View.GONE);
                selectVarSettingTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOpenFilterSetting(key);
                    }
                });
                break;
            case INT:
                selectVarSwitchCompat.setChecked(modBusValue.getValue(Integer.class) == 1);
                selectVarSettingTextView.setVisibility((key.equalsIgnoreCase("conf.display.pageFilter.enabling") || key.equalsIgnoreCase("conf.display.idleTime.enabling")) && modBusValue.getValue(Integer.class) == 1 ? View.VISIBLE : View.GONE);
                selectVarSettingTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOpenFilterSetting(key);
                    }
                });
                break;
        }

        setVisibility(needToBeShownSwitchCompat);
        selectVarTextView.setText(StringUtils.getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations(mContext, StringUtils.removeModuleNameFromKeyStringAndEndingNumber(key)));

        selectVarSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getModBusValue reads the switch, which already holds the new state here.
                listener.onSettingValueChanged(getModBusValue());

                if (key.equalsIgnoreCase("conf.display.pageFilter.enabling") || key.equalsIgnoreCase("conf.display.idleTime.enabling")) {
                    // Keeps the settings link in step with the switch for the same two keys; other
                    // keys leave it untouched.
                    selectVarSettingTextView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    selectVarSettingTextView.setOnClickListener(null);
                    selectVarSettingTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onOpenFilterSetting(key);
                        }
                    });
                }
            }
        });
    }

    @Override
    public ModBusValue getModBusValue() {
        // UINT values carry a short and INT values an int; any other format throws
        // IllegalArgumentException.
        switch (modBusValue.getFormatType()) {
            case UINT:
                return new ModBusValue(key, modBusValue.getFormatType(), (short) (selectVarSwitchCompat.isChecked() ? 1 : 0), modBusValue.getUnit());
            case INT:
                return new ModBusValue(key, modBusValue.getFormatType(), (selectVarSwitchCompat.isChecked() ? 1 : 0), modBusValue.getUnit());
            default:
                throw new IllegalArgumentException("ModBus format for SelectViewHolder must be UINT or INT");
        }
    }
}
