/*
 * Edits a Modbus register whose bits are exposed as separate choices. setDataOnView splits the
 * register value into one BitWiseSubInput per sub-input of the variable and shows them through a
 * nested BitWiseAdapter. getModBusValue then rebuilds the register from the edited entries. It
 * reads mAdapter, so it works only after setDataOnView has run.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.bitwise;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.BaseViewHolder;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class BitWiseViewHolder extends BaseViewHolder {

    RecyclerView bitwiseRecyclerView;

    private BitWiseAdapter mAdapter;

    public BitWiseViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        // Called first because the loop below reads readWriteVar and modBusValue.
        initHolderVariables(position);

        List<BitWiseSubInput> subInputs = new ArrayList<>();
        // Each entry carries the full register value, not only its own bit, and its option labels
        // ordered by the keys of var.getValues().
        for (Map.Entry<String, ReadWriteVar> entry : readWriteVar.getSubInputs().entrySet()) {
            ReadWriteVar var = entry.getValue();
            // INT registers are read as Integer and every other format as Short, which is the
            // boxed type getBitWiseValue casts back to for UINT.
            if (modBusValue.getFormatType() == FormatType.INT)
                subInputs.add(new BitWiseSubInput(entry.getKey(), ByteUtils.getBit(modBusValue.getValue(Integer.class), var.getBitPosition()),
                        modBusValue.getValue(Integer.class), var.getBitPosition(), Lists.newArrayList(new TreeMap<>(var.getValues()).values())));
            else
                subInputs.add(new BitWiseSubInput(entry.getKey(), ByteUtils.getBit(modBusValue.getValue(Short.class), var.getBitPosition()),
                        modBusValue.getValue(Short.class), var.getBitPosition(), Lists.newArrayList(new TreeMap<>(var.getValues()).values())));
        }

        // A new adapter is built on every bind, so getModBusValue sees only edits made since the
        // latest bind.
        mAdapter = new BitWiseAdapter(mContext, subInputs, listener);

        bitwiseRecyclerView.setNestedScrollingEnabled(false);
        bitwiseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        bitwiseRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public ModBusValue getModBusValue() {
        // Any format other than UINT or INT throws; the key and unit are carried over unchanged.
        switch (modBusValue.getFormatType()) {
            case UINT:
                return new ModBusValue(key, modBusValue.getFormatType(), getBitWiseValue(FormatType.UINT), modBusValue.getUnit());
            case INT:
                return new ModBusValue(key, modBusValue.getFormatType(), getBitWiseValue(FormatType.INT), modBusValue.getUnit());
            default:
                throw new IllegalArgumentException("ModBus format for BitWiseViewHolder must be UINT or INT");
        }
    }

    /**
     * Starts from the original register value and forces each listed bit to its entry's value,
     * leaving bits with no entry untouched. Example for INT: original 5 (binary 0101), a row for
     * bit 1 with value 1 and a row for bit 2 with value 0 give 5 | 2 = 7, then 7 & ~4 = 3.
     */
    Object getBitWiseValue(FormatType formatType) {
        switch (formatType) {
            case UINT:
                // Reads the original from the first row, since every row holds the same register
                // value; an empty list throws here.
                short valueUint = (Short) mAdapter.getBitWiseSubInputList().get(0).getOriginalModBusValue();
                for (BitWiseSubInput subInput : mAdapter.getBitWiseSubInputList()) {
                    // Only value 1 sets the bit; any other value clears it.
                    if (subInput.getValue() == 1) {
                        // The result is cast back to short after each step, so only the low 16
                        // bits are kept.
                        valueUint = (short) (valueUint | (1 << subInput.getBitPosition()));
                    } else {
                        valueUint = (short) (valueUint & ~(1 << subInput.getBitPosition()));
                    }
                }
                return valueUint;
            case INT:
                int valueInt = (Integer) mAdapter.getBitWiseSubInputList().get(0).getOriginalModBusValue();
                for (BitWiseSubInput subInput : mAdapter.getBitWiseSubInputList()) {
                    if (subInput.getValue() == 1) {
                        valueInt = valueInt | (1 << subInput.getBitPosition());
                    } else {
                        valueInt = valueInt & ~(1 << subInput.getBitPosition());
                    }
                }
                return valueInt;
            default:
                throw new IllegalArgumentException("ModBus format for BitWiseViewHolder must be UINT or INT");
        }
    }
}
