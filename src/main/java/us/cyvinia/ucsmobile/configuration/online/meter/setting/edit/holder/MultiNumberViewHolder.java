/*
 * Edits one variable split into four short numbers A to D, each in its own text field. Binding
 * first checks the variable's requirements against the shared values and against the stored
 * electrical-system value, and hides the row when any check fails. It then reads the four values,
 * fills the fields with the watcher detached, and reattaches it so that only user edits reach the
 * listener. getModBusMultiNumberValues parses the four fields back into values.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.MultiNumberLetter;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class MultiNumberViewHolder extends BaseViewHolder implements TextWatcher {

    @BindView(R.id.number_var_text_view)
    TextView numberVarTextView;

    @BindView(R.id.ratio_a_edit_text)
    MaterialEditText ratioAEditText;

    @BindView(R.id.ratio_b_edit_text)
    MaterialEditText ratioBEditText;

    @BindView(R.id.ratio_c_edit_text)
    MaterialEditText ratioCEditText;

    @BindView(R.id.ratio_d_edit_text)
    MaterialEditText ratioDEditText;

    /**
     * The four parts as read at bind time; later edits live only in the text fields.
     */
    private short currentA;
    private short currentB;
    private short currentC;
    private short currentD;
    /**
     * Requirement name mapped to a JSON value, or to a JSON array for "systemValues".
     */
    private Map<String, Object> mRequirements;
    /**
     * True only while every requirement checked so far holds.
     */
    private boolean mIsValid = true;

    public MultiNumberViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);
        // Reset on each bind because holders are reused for other rows.
        mIsValid = true;
        mRequirements = readWriteVar.getRequirements();

        if (mRequirements != null) {
            for (final Map.Entry requirementMap : mRequirements.entrySet()){
                Optional<ModBusValue> requirementOptional;

                // Matches the first value whose key, with its module name and trailing number
                // removed, equals the requirement name ignoring case.
                requirementOptional = Iterables.tryFind(valueList, new Predicate<ModBusValue>() {
                    @Override
                    public boolean apply(final ModBusValue modBusValue) {
                        String key = StringUtils.removeModuleNameFromKeyStringAndEndingNumber(
                                modBusValue.getKey());
                        return key.equalsIgnoreCase((String) requirementMap.getKey());
                    }
                });
                if(requirementOptional.isPresent()){
                    // INT values are compared as int and UINT values as short. Other format types,
                    // and requirements with no matching value, leave the result unchanged. A UINT
                    // value of 3 against a required 2 makes the row invalid.
                    switch (requirementOptional.get().getFormatType()) {
                        case INT:
                            mIsValid = mIsValid && requirementOptional.get().getValue(Integer.class) ==
                                    ((JsonPrimitive)requirementMap.getValue()).getAsInt();
                            break;
                        case UINT:
                            mIsValid = mIsValid && requirementOptional.get().getValue(Short.class) ==
                                    ((JsonPrimitive)requirementMap.getValue()).getAsShort();
                            break;
                        default:
                    }
                }
            }

            // The array lists the allowed electrical systems; with [1, 3] and a stored
            // conf.electricalsys of 3 the row stays valid.
            if(mRequirements.containsKey("systemValues")){
                ModBusValue electricalSys = DeviceValueStorage.getDefault().getModBusValue("conf.electricalsys");
                List<Short> systemsList = Lists.newArrayList(Iterables.transform(
                        Lists.newArrayList(((JsonArray) mRequirements.get("systemValues"))),
                        new Function<Object, Short>() {
                            @Nullable
                            @Override
                            public Short apply(Object o) {
                                return ((JsonPrimitive) o).getAsShort();
                            }
                        }
                ));

                mIsValid = mIsValid && (systemsList.contains(electricalSys.getValue(Short.class)));
            }

        }

        // Hidden rows still go on to read and fill their values below.
        setVisibility(mIsValid);

        // Each part's key is derived from the row key and the letter by the StringUtils helper;
        // find throws if any of the four is missing.
        currentA = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().equals(StringUtils.getMultiNumberKeyHandlingBBMD(key, MultiNumberLetter.A));
            }
        }).getValue(Short.class);
        currentB = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().equals(StringUtils.getMultiNumberKeyHandlingBBMD(key, MultiNumberLetter.B));
            }
        }).getValue(Short.class);
        currentC = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().equals(StringUtils.getMultiNumberKeyHandlingBBMD(key, MultiNumberLetter.C));
            }
        }).getValue(Short.class);
        currentD = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().equals(StringUtils.getMultiNumberKeyHandlingBBMD(key, MultiNumberLetter.D));
            }
        }).getValue(Short.class);

        numberVarTextView.setText(StringUtils.addDotsToString(StringUtils.getLocalizedStringFromKey(mContext,
                StringUtils.removeModuleNameFromKeyStringAndEndingNumber(key))));
        // The watcher is detached before setText so that filling the fields does not fire
        // onSettingValueChanged. Removing it first also keeps a reused holder from adding it
        // twice.
        ratioAEditText.removeTextChangedListener(this);
        ratioBEditText.removeTextChangedListener(this);
        ratioCEditText.removeTextChangedListener(this);
        ratioDEditText.removeTextChangedListener(this);
        ratioAEditText.setText(String.format(mContext.getString(R.string.digit_number),
                currentA));
        ratioBEditText.setText(String.format(mContext.getString(R.string.digit_number),
                currentB));
        ratioCEditText.setText(String.format(mContext.getString(R.string.digit_number),
                currentC));
        ratioDEditText.setText(String.format(mContext.getString(R.string.digit_number),
                currentD));

        ratioAEditText.addTextChangedListener(this);
        ratioBEditText.addTextChangedListener(this);
        ratioCEditText.addTextChangedListener(this);
        ratioDEditText.addTextChangedListener(this);
    }

    @Override
    public ModBusValue getModBusValue() {
        return null;
    }

    /**
     * Reads the text fields, not the current fields, so user edits are included. Keys are the row
     * key with ".multinumber.A" to ".multinumber.D" appended, each with the row value's format
     * type and unit. Short.parseShort throws NumberFormatException on empty text, non-digits or
     * anything out of short range, such as 40000.
     */
    public List<ModBusValue> getModBusMultiNumberValues() {
        return Lists.newArrayList(
                new ModBusValue(key.concat(".multinumber.A"), modBusValue.getFormatType(),
                        Short.parseShort(ratioAEditText.getText().toString()),
                        modBusValue.getUnit()),
                new ModBusValue(key.concat(".multinumber.B"), modBusValue.getFormatType(),
                        Short.parseShort(ratioBEditText.getText().toString()),
                        modBusValue.getUnit()),
                new ModBusValue(key.concat(".multinumber.C"), modBusValue.getFormatType(),
                        Short.parseShort(ratioCEditText.getText().toString()),
                        modBusValue.getUnit()),
                new ModBusValue(key.concat(".multinumber.D"), modBusValue.getFormatType(),
                        Short.parseShort(ratioDEditText.getText().toString()),
                        modBusValue.getUnit())
        );
    }

    /**
     * Empty because only onTextChanged is needed to report edits.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Fires on every change in any of the four fields, so the listener must be set before the
        // user types.
        listener.onSettingValueChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
