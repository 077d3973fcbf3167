/*
 * Holder for hidden variables: it shows nothing, and binding only logs the variable's value under
 * its key as the log tag, read as the Java type that the value's format type maps to.
 * getModBusValue returns null.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.ByteUtils;

public class HiddenViewHolder extends BaseViewHolder {


    public HiddenViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);
        Log.d(key,modBusValue.getValue(ByteUtils.getFormatClassType(modBusValue.getFormatType())).toString());
    }

    @Override
    public ModBusValue getModBusValue() {
        return null;
    }
}
