/*
 * Feeds one group of write variables into a RecyclerView, one row per ReadWriteVar.
 * getItemViewType turns each variable's input-type string into an InputType value, and
 * onCreateViewHolder inflates the layout and holder for that value. onBindViewHolder hands every
 * holder the same three lists (variables, keys, values) and the shared listener before asking it
 * to show its row. The lists are held by reference, so the row count and the data shown follow
 * whatever the caller's lists contain when a bind happens.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.BaseViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.DateViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.GroupedViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.HiddenViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.InputType;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.MultiNumberViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.NumberViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.PasswordViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.ProfibusSelectViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.RatioViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.ReadonlyViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.SelectViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.TimeViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.ToggleViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.bitwise.BitWiseViewHolder;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class OfflineWriteVariableAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private final Context mContext;
  /**
   * Passed unchanged to every holder on each bind.
   */
  private final WriteVariableAdapter.WriteVariableAdapterListener mListener;
  /**
   * Entry i of this list is row i; getItemCount and getItemViewType read it directly.
   */
  private List<ReadWriteVar> writeVarList;
  private List<String> keys;
  private List<ModBusValue> valueList;

  public OfflineWriteVariableAdapter(Context context, List<ReadWriteVar> writeVarList, List<String> keys, List<ModBusValue> valueList, WriteVariableAdapter.WriteVariableAdapterListener listener) {
    mContext = context;
    this.writeVarList = writeVarList;
    this.keys = keys;
    this.valueList = valueList;
    mListener = listener;
  }

  public List<ReadWriteVar> getWriteVarList() {
    return writeVarList;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is the int produced by getItemViewType, turned back into an InputType. Each case
    // inflates its own layout without attaching it to parent, which RecyclerView expects of a new
    // item view.
    switch (InputType.fromInt(viewType)) {
      case TOGGLE:
        View toggleView = LayoutInflater.from(mContext).inflate(R.layout.view_toggle_input, parent, false);
        return new ToggleViewHolder(toggleView, mContext);
      case RATIO:
        View ratioView = LayoutInflater.from(mContext).inflate(R.layout.view_ratio_input, parent, false);
        return new RatioViewHolder(ratioView, mContext);
      case SELECT:
        View selectView = LayoutInflater.from(mContext).inflate(R.layout.view_select_input, parent, false);
        return new SelectViewHolder(selectView, mContext);
      case NUMBER:
        View numberView = LayoutInflater.from(mContext).inflate(R.layout.view_number_input, parent, false);
        return new NumberViewHolder(numberView, mContext);
      case PASSWORD:
        View passwordView = LayoutInflater.from(mContext).inflate(R.layout.view_password_input, parent, false);
        return new PasswordViewHolder(passwordView, mContext);
      case DATE:
        View dateView = LayoutInflater.from(mContext).inflate(R.layout.view_date_input, parent, false);
        return new DateViewHolder(dateView, mContext);
      case TIME:
        View timeView = LayoutInflater.from(mContext).inflate(R.layout.view_time_input, parent, false);
        return new TimeViewHolder(timeView, mContext);
      case GROUPED:
        View groupedView = LayoutInflater.from(mContext).inflate(R.layout.view_grouped_input, parent, false);
        return new GroupedViewHolder(groupedView, mContext);
      case BITWISE:
        View bitWiseView = LayoutInflater.from(mContext).inflate(R.layout.view_bitwise_input, parent, false);
        return new BitWiseViewHolder(bitWiseView, mContext);
      case MULTINUMBER:
        View multiNumberView = LayoutInflater.from(mContext).inflate(R.layout.view_multi_number_input, parent, false);
        return new MultiNumberViewHolder(multiNumberView, mContext);
      case PROFIBUS_SELECT:
        View profibusSelectView = LayoutInflater.from(mContext).inflate(R.layout.view_profibus_select_input, parent, false);
        return new ProfibusSelectViewHolder(profibusSelectView, mContext);
      case HIDDEN:
        View hiddenView = LayoutInflater.from(mContext).inflate(R.layout.view_hidden_input, parent, false);
        return new HiddenViewHolder(hiddenView, mContext);
      case READONLY:
        View readonlyView = LayoutInflater.from(mContext).inflate(R.layout.view_readonly_input, parent, false);
        return new ReadonlyViewHolder(readonlyView, mContext);
      // Any InputType without a case above ends here, so that row is never created and list
      // building stops with the exception.
      default:
        throw new IllegalArgumentException("Write Variable from JSON has no input type, or the type is not handled by the holders");
    }
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // The holder gets the whole group's lists, not just its own entry, and setDataOnView picks the
    // row by position. updateData and setListener run first so the data and listener are in place
    // when setDataOnView reads them.
    holder.updateData(writeVarList, keys, valueList);
    holder.setListener(mListener);
    holder.setDataOnView(position);

    // Collects every variable whose input type is "number", keeping list order, to find the last
    // numeric row in the group; the list is rebuilt on every bind.
    List writeVarListFiltered = Lists.newArrayList(Iterables.filter(writeVarList, new Predicate<ReadWriteVar>() {
      @Override
      public boolean apply(@Nullable ReadWriteVar input) {
        return input.getInputType().equals("number");
      }
    }));

    // Only a number row whose address equals the address of the last numeric variable gets the
    // last-item keyboard action. For example, with rows number@10, select@11 and number@12, only
    // the row at position 2 (address 12) qualifies. With no numeric rows the size check stops the
    // comparison.
    if(writeVarListFiltered.size() > 0
            && ((ReadWriteVar)Iterables.getLast(writeVarListFiltered)).getAddress() == writeVarList.get(position).getAddress()
            && holder instanceof NumberViewHolder){
      NumberViewHolder numberViewHolder = (NumberViewHolder)holder;
      numberViewHolder.setLastItemImeOptions();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Maps the input-type string to a view type. "message" and "hidden" share the HIDDEN type, and
    // any unlisted string gives NONE.
    switch (writeVarList.get(position).getInputType()) {
      case "bitWise":
        return InputType.BITWISE.getValue();
      case "select":
        Map<Integer, String> valuesMap = writeVarList.get(position).getValues();
        // A select becomes a toggle only when its value map has exactly two entries and key 0
        // reads "disabled" in any case. For example, {0:"Disabled", 1:"Enabled"} gives TOGGLE,
        // while {0:"Off", 1:"On"} or a three-entry map stays SELECT.
        if (valuesMap.size() == 2 && valuesMap.containsKey(0) && valuesMap.get(0).equalsIgnoreCase("disabled"))
          return InputType.TOGGLE.getValue();
        return InputType.SELECT.getValue();
      case "multi-number":
        return InputType.MULTINUMBER.getValue();
      case "profibus-select":
        return InputType.PROFIBUS_SELECT.getValue();
      case "date":
        return InputType.DATE.getValue();
      case "time":
        return InputType.TIME.getValue();
      case "number":
        return InputType.NUMBER.getValue();
      case "devicePassword":
        return InputType.PASSWORD.getValue();
      case "ratio":
        return InputType.RATIO.getValue();
      case "grouped":
        return InputType.GROUPED.getValue();
      case "message":
      case "hidden":
        return InputType.HIDDEN.getValue();
      case "readonly":
        return InputType.READONLY.getValue();
      default:
        return InputType.NONE.getValue();
    }
  }

  @Override
  public int getItemCount() {
    return writeVarList.size();
  }

  /**
   * The group adapter's validation reads these keys to test which settings this group holds.
   */
  public List<String> getKeys() {
    return keys;
  }
}
