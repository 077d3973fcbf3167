/*
 * Shows one row per ReadWriteVar and picks an input holder for each from the variable's input-type
 * string. getItemViewType maps that string to an InputType value, and onCreateViewHolder turns the
 * value back into a layout and holder class. onBindViewHolder hands each holder the same variable,
 * key and value list objects plus the listener, then asks it to draw its position. Edits reach the
 * outside only through the WriteVariableAdapterListener passed in.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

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

public class WriteVariableAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  /**
   * Used for every inflation and passed into each holder.
   */
  private final Context mContext;
  private final WriteVariableAdapterListener mListener;
  /**
   * Drives both the row count and the view type chosen for each position.
   */
  private List<ReadWriteVar> writeVarList;
  private List<String> keys;
  private List<ModBusValue> valueList;

  public WriteVariableAdapter(Context context, List<ReadWriteVar> writeVarList, List<String> keys, List<ModBusValue> valueList, WriteVariableAdapterListener listener) {
    mContext = context;
    this.writeVarList = writeVarList;
    this.keys = keys;
    this.valueList = valueList;
    mListener = listener;
  }

  public List<ReadWriteVar> getWriteVarList() {
    return writeVarList;
  }

  public List<String> getKeys() {
    return keys;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder vh;
    // viewType comes from getItemViewType, so every string handled there needs a case here; NONE,
    // returned for unrecognised strings, has no case and falls to the default.
    switch (InputType.fromInt(viewType)) {
      case RATIO:
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies layout params.
        View ratioView = LayoutInflater.from(mContext).inflate(R.layout.view_ratio_input, parent, false);
        vh = new RatioViewHolder(ratioView, mContext);
        break;
      case SELECT:
        View selectView = LayoutInflater.from(mContext).inflate(R.layout.view_select_input, parent, false);
        vh = new SelectViewHolder(selectView, mContext);
        break;
      case TOGGLE:
        View toggleView = LayoutInflater.from(mContext).inflate(R.layout.view_toggle_input, parent, false);
        vh = new ToggleViewHolder(toggleView, mContext);
        break;
      case NUMBER:
        View numberView = LayoutInflater.from(mContext).inflate(R.layout.view_number_input, parent, false);
        vh = new NumberViewHolder(numberView, mContext);
        break;
      case PASSWORD:
        View passwordView = LayoutInflater.from(mContext).inflate(R.layout.view_password_input, parent, false);
        vh = new PasswordViewHolder(passwordView, mContext);
        break;
      case DATE:
        View dateView = LayoutInflater.from(mContext).inflate(R.layout.view_date_input, parent, false);
        vh = new DateViewHolder(dateView, mContext);
        break;
      case TIME:
        View timeView = LayoutInflater.from(mContext).inflate(R.layout.view_time_input, parent, false);
        vh = new TimeViewHolder(timeView, mContext);
        break;
      case GROUPED:
        View groupedView = LayoutInflater.from(mContext).inflate(R.layout.view_grouped_input, parent, false);
        vh = new GroupedViewHolder(groupedView, mContext);
        break;
      case BITWISE:
        View bitWiseView = LayoutInflater.from(mContext).inflate(R.layout.view_bitwise_input, parent, false);
        vh = new BitWiseViewHolder(bitWiseView, mContext);
        break;
      case MULTINUMBER:
        View multiNumberView = LayoutInflater.from(mContext).inflate(R.layout.view_multi_number_input, parent, false);
        vh = new MultiNumberViewHolder(multiNumberView, mContext);
        break;
      case PROFIBUS_SELECT:
        View profibusSelectView = LayoutInflater.from(mContext).inflate(R.layout.view_profibus_select_input, parent, false);
        vh = new ProfibusSelectViewHolder(profibusSelectView, mContext);
        break;
      case READONLY:
        View readonlyView = LayoutInflater.from(mContext).inflate(R.layout.view_readonly_input, parent, false);
        vh = new ReadonlyViewHolder(readonlyView, mContext);
        break;
      case HIDDEN:
        View hiddenView = LayoutInflater.from(mContext).inflate(R.layout.view_hidden_input, parent, false);
        vh = new HiddenViewHolder(hiddenView, mContext);
        break;
      default:
        // An unsupported variable type surfaces as an exception while the list is laid out, not as
        // an empty row.
        throw new IllegalArgumentException("Write Variable from JSON has no input type, or the type is not handled by the holders");
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // Data and listener are set before setDataOnView so the holder draws from the current lists.
    holder.updateData(writeVarList, keys, valueList);
    holder.setListener(mListener);
    holder.setDataOnView(position);

    // Matches only the exact string "number", so "multi-number" variables are not counted; the
    // last match is the final numeric field in list order.
    List<ReadWriteVar> numberInputs = Lists.newArrayList(Iterables.filter(writeVarList, new Predicate<ReadWriteVar>() {
      @Override
      public boolean apply(@Nullable ReadWriteVar writeVar) {
        return writeVar.getInputType().equals("number");
      }
    }));

    // Example: with number variables at addresses 10 and 20, only the row whose variable has
    // address 20 and that is drawn by a NumberViewHolder gets the last-item keyboard options.
    if(numberInputs.size() > 0 && Iterables.getLast(numberInputs).getAddress() == writeVarList.get(position).getAddress() && holder instanceof NumberViewHolder) {
      ((NumberViewHolder) holder).setLastItemImeOptions();
    }
  }

  @Override
  public int getItemViewType(int position) {

    // Strings are matched exactly and case-sensitively; "hidden" and "message" both map to HIDDEN.
    switch (writeVarList.get(position).getInputType()) {
      case "ratio":
        return InputType.RATIO.getValue();
      case "select": {
        // a two-entry select whose key 0 is "disabled" is effectively an on/off switch and is shown as a toggle
        Map<Integer, String> localSelectList = writeVarList.get(position).getValues();
        // Example: values {0:"Disabled", 1:"Enabled"} give TOGGLE because case is ignored, while
        // {0:"Off", 1:"On"} or any three-entry map stays SELECT.
        if (localSelectList.size() == 2 && localSelectList.containsKey(0) && localSelectList.get(0).equalsIgnoreCase("disabled")) {
          return InputType.TOGGLE.getValue();
        }
        return InputType.SELECT.getValue();
      }
      case "number":
        return InputType.NUMBER.getValue();
      case "devicePassword":
        return InputType.PASSWORD.getValue();
      case "date":
        return InputType.DATE.getValue();
      case "time":
        return InputType.TIME.getValue();
      case "grouped":
        return InputType.GROUPED.getValue();
      case "bitWise":
        return InputType.BITWISE.getValue();
      case "multi-number":
        return InputType.MULTINUMBER.getValue();
      case "profibus-select":
        return InputType.PROFIBUS_SELECT.getValue();
      case "readonly":
        return InputType.READONLY.getValue();
      case "hidden":
      case "message":
        return InputType.HIDDEN.getValue();

      default:
        // unknown input types map to NONE
        return InputType.NONE.getValue();
    }
  }

  @Override
  public int getItemCount() {
    // One row per variable; the sizes of keys and valueList do not affect the count.
    return writeVarList.size();
  }

  /**
   * Passed to every holder in onBindViewHolder; the adapter itself never calls these methods.
   */
  public interface WriteVariableAdapterListener {
    void onSettingValueChanged();

    void onSettingValueChanged(ModBusValue modBusValue);

    void onChangedTimezone(ModBusValue timeZoneMBV, List<ModBusValue> timeZoneValues);

    void onOpenFilterSetting(String key);
  }
}
