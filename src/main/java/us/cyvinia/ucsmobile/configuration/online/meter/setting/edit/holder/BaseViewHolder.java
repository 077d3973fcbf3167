/*
 * Abstract base for the editing rows of a RecyclerView: the constructor binds the subclass's
 * annotated views and keeps the context. updateData hands in the shared variable, key and value
 * lists. Subclasses call initHolderVariables from setDataOnView to pick the key and variable at a
 * position and the value matching that key. setVisibility collapses or restores the row, and the
 * listener set through setListener is what subclasses notify when the user edits a value.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.List;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected final Context mContext;
    protected List<ReadWriteVar> writeVarList;
    protected List<String> keys;
    protected List<ModBusValue> valueList;
    protected WriteVariableAdapter.WriteVariableAdapterListener listener;

    protected String key;
    protected ReadWriteVar readWriteVar;
    protected ModBusValue modBusValue;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        // The bind runs on the concrete subclass instance, so the subclass's @BindView fields are
        // filled before any subclass constructor code runs.
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    public abstract void setDataOnView(int position);

    /**
     * Update Holder data to the newly bind variables.
     * @param writeVarList     WriteVariable list object imported from json.
     * @param keys             Keys describing the position of the variables.
     * @param valueList        Values used to describe min, max and value of each single
     *                         variable.
     */
    public void updateData(List<ReadWriteVar> writeVarList, List<String> keys, List<ModBusValue> valueList) {
        // The lists are stored as given and searched on every bind, so updateData must run before
        // initHolderVariables or the lookups fail on null.
        this.writeVarList = writeVarList;
        this.keys = keys;
        this.valueList = valueList;
    }

    /**
     * keys and writeVarList are read at the same index, so they must be parallel; valueList is
     * searched by key instead. Iterables.find throws NoSuchElementException when no value carries
     * the key.
     */
    public void initHolderVariables(int position){
        key = keys.get(position);
        readWriteVar = writeVarList.get(position);
        modBusValue = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable final ModBusValue modBusValue) {
                return modBusValue.getKey().equals(key);
            }
        });

    }

    public abstract ModBusValue getModBusValue();

    public void setVisibility(boolean visible){
        // The cast assumes the row sits directly in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if(visible) {
            // Restores the normal row size of wrapped height and full width.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        }else{
            itemView.setVisibility(View.GONE);

            // GONE alone is not relied on; the size is also set to zero so the collapsed row takes
            // no space in the list.
            params.height = 0;
            params.width = 0;
        }
        // Writing the parameters back is needed for the size change to take effect.
        itemView.setLayoutParams(params);
    }

    public void setListener(WriteVariableAdapter.WriteVariableAdapterListener listener) {
        this.listener = listener;
    }
}
