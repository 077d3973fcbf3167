/*
 * Shows a group variable as a nested list: on each bind it takes the bound variable's sub-inputs
 * and builds a new WriteVariableAdapter over their values and keys. The adapter shares this
 * holder's full value list and listener, so sub-rows look up values and report edits the same way
 * as top-level rows. getModBusValue returns null for the group itself.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Map;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class GroupedViewHolder extends BaseViewHolder {

    @BindView(R.id.grouped_var_recycler_view)
    RecyclerView groupedVarRecyclerView;

    private WriteVariableAdapter mAdapter;


    public GroupedViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);
        // A new layout manager and adapter are made on every bind, so nothing carries over from
        // the previous variable shown in this holder.
        groupedVarRecyclerView.setLayoutManager(
                new LinearLayoutManager(mContext));

        Map<String, ReadWriteVar> subInputs = readWriteVar.getSubInputs();

        // Values and keys are copied from the same map, which yields them in matching order while
        // unchanged, so index i in one list pairs with index i in the other as the adapter
        // expects.
        mAdapter = new WriteVariableAdapter(mContext,
                new ArrayList<>(subInputs.values()),
                new ArrayList<>(subInputs.keySet()),
                valueList, listener);

        groupedVarRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public ModBusValue getModBusValue() {
        return null;
    }

    /**
     * Returns i plus a fixed position for each known key: consecutive slots 0 to 8 up to
     * conf.setPoint1, then conf.setPoint2 at 10, leaving a gap of two after setPoint1. For
     * conf.alarmType and i = 100 the result is 102. An unknown key returns 0, whatever i is.
     */
    private static int getAddressFromKey(String key, int i) {
        int addressOffset = 0;

        switch (key) {
            case "conf.enabled":
                addressOffset = i;
                break;

            case "conf.variableType":
                addressOffset = i + 1;
                break;

            case "conf.alarmType":
                addressOffset = i + 2;
                break;

            case "conf.latchFunction":
                addressOffset = i + 3;
                break;

            case "conf.startCondition":
                addressOffset = i + 4;
                break;

            case "conf.delayActivation":
                addressOffset = i + 5;
                break;

            case "conf.physicalOutputLinkedTo":
                addressOffset = i + 6;
                break;

            case "conf.physicalOutputLogic":
                addressOffset = i + 7;
                break;

            case "conf.setPoint1":
                addressOffset = i + 8;
                break;

            case "conf.setPoint2":
                addressOffset = i + 8 + 2;
                break;
            default:

        }
        return addressOffset;
    }

}
