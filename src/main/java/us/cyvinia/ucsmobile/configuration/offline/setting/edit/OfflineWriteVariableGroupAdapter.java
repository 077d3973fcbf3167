/*
 * Shows the offline settings as a list of cards, one per OfflineWriteVariableGroup, each with its
 * own nested list driven by an OfflineWriteVariableAdapter. The adapter keeps two lists of groups:
 * the ones it displays, and copies made in the constructor that hold the initial values.
 * setValueList and setInitialValueList split a flat value list across the groups by their keys,
 * and getValueList and getInitialValueList flatten them back. The notify methods rebind only the
 * cards whose values match a given key. Each card's ViewHolder reads the entered values back from
 * its laid-out rows and validates them.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.BaseViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.DateViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.HiddenViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.MultiNumberViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.NumberViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.RatioViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.ReadonlyViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.SelectViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.TimeViewHolder;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class OfflineWriteVariableGroupAdapter extends RecyclerView.Adapter<OfflineWriteVariableGroupAdapter.ViewHolder> {

  private final Context mContext;
  private final WriteVariableAdapter.WriteVariableAdapterListener mListener;
  /**
   * The groups as displayed: entry i is card i.
   */
  private List<OfflineWriteVariableGroup> writeVariableGroupList;
  /**
   * Groups read by getInitialValueList and written by setInitialValueList, kept apart from the
   * displayed groups.
   */
  private List<OfflineWriteVariableGroup> mInitialWriteVariableGroupList;

  public OfflineWriteVariableGroupAdapter(Context context, List<OfflineWriteVariableGroup> writeVariableGroupList, WriteVariableAdapter.WriteVariableAdapterListener listener) {
    mContext = context;
    this.writeVariableGroupList = writeVariableGroupList;
    mInitialWriteVariableGroupList = this.writeVariableGroupList;
    mListener = listener;
    // Each group is copied into a new object. Replacing the value list of a displayed group then
    // leaves its copy's list in place, and the reverse also holds.
    mInitialWriteVariableGroupList = new ArrayList<>();
    for (OfflineWriteVariableGroup offlineWriteVariableGroup : writeVariableGroupList) {
      mInitialWriteVariableGroupList.add(createGroupCopy(offlineWriteVariableGroup));
    }
  }

  /**
   * The copy is a new group object that refers to the same variable, key and value lists as the
   * source. Only a later setValueList call gives the two objects different value lists.
   */
  private OfflineWriteVariableGroup createGroupCopy(OfflineWriteVariableGroup source) {
    return new OfflineWriteVariableGroup(source.getCardHeader(), source.getWriteVarList(), source.getKeys(), source.getValueList());
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new OfflineWriteVariableGroupAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_view_setting_group, parent, false));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    OfflineWriteVariableGroup offlineWriteVariableGroup = writeVariableGroupList.get(position);

    // The header takes one of three forms. A key starting with "alarm_number" fills the
    // alarm-number string with the number taken from the key. A key containing
    // "conf.profibus.profile" fills the profile-number string the same way. Any other key has its
    // module name and trailing number removed and is looked up as a localized string.
    if(offlineWriteVariableGroup.getCardHeader().startsWith("alarm_number"))
      holder.cardHeadTextView.setText(String.format(mContext.getString(R.string.alarm_number), StringUtils.getAlarmNumber(offlineWriteVariableGroup.getCardHeader())));
    else if (offlineWriteVariableGroup.getCardHeader().contains("conf.profibus.profile"))
      holder.cardHeadTextView.setText(String.format(mContext.getString(R.string.profile_number), StringUtils.getProfileNumber(offlineWriteVariableGroup.getCardHeader())));
    else
      holder.cardHeadTextView.setText(StringUtils.getLocalizedStringFromKey(mContext, StringUtils.removeModuleNameFromKeyStringAndEndingNumber(offlineWriteVariableGroup.getCardHeader())));
    // Each bind makes a fresh layout manager and inner adapter, so a rebind from notifyItemChanged
    // shows the group's current value list.
    holder.settingGroupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    holder.setAdapter(new OfflineWriteVariableAdapter(mContext, offlineWriteVariableGroup.getWriteVarList(), offlineWriteVariableGroup.getKeys(), offlineWriteVariableGroup.getValueList(), mListener));
  }

  @Override
  public int getItemCount() {
    return writeVariableGroupList.size();
  }

  /**
   * Concatenates the displayed groups' values in card order. For example, groups with 3 and 2
   * values give 5 values, the first group's values first.
   */
  public List<ModBusValue> getValueList() {
    List<ModBusValue> modBusValues = new ArrayList<>();
    for (OfflineWriteVariableGroup offlineWriteVariableGroup : writeVariableGroupList) {
      modBusValues.addAll(offlineWriteVariableGroup.getValueList());
    }
    return modBusValues;
  }

  /**
   * Same concatenation as getValueList, but over the constructor's copies, whose value lists
   * change only through setInitialValueList.
   */
  public List<ModBusValue> getInitialValueList() {
    List<ModBusValue> modBusValues = new ArrayList<>();
    for (OfflineWriteVariableGroup offlineWriteVariableGroup : mInitialWriteVariableGroupList) {
      modBusValues.addAll(offlineWriteVariableGroup.getValueList());
    }
    return modBusValues;
  }

  public void setInitialValueList(List<ModBusValue> modBusValues) {
    for (OfflineWriteVariableGroup offlineWriteVariableGroup : mInitialWriteVariableGroupList) {
      // Each group's value list is rebuilt from the flat list using only that group's keys.
      offlineWriteVariableGroup.setValueList(CollectionUtils.getModBusValueFromKeyList(offlineWriteVariableGroup.getKeys(), modBusValues));
    }
  }

  public void setValueList(List<ModBusValue> modBusValues) {
    for (OfflineWriteVariableGroup offlineWriteVariableGroup : writeVariableGroupList) {
      offlineWriteVariableGroup.setValueList(CollectionUtils.getModBusValueFromKeyList(offlineWriteVariableGroup.getKeys(), modBusValues));
    }
  }

  /**
   * Rebinds every card that holds a value whose key equals the given key, ignoring case, and that
   * CollectionUtils.hasRequirements accepts. Other cards are left as they are.
   */
  public void notifyDataSetChangedInside(final String key) {
    for (int i = 0; i < writeVariableGroupList.size(); i++) {
      Optional<ModBusValue> matchingValue = Iterables.tryFind(writeVariableGroupList.get(i).getValueList(), new Predicate<ModBusValue>() {
        @Override
        public boolean apply(ModBusValue input) {
          return input.getKey().equalsIgnoreCase(key);
        }
      });
      if (matchingValue.isPresent() && CollectionUtils.hasRequirements(writeVariableGroupList.get(i))) {
        notifyItemChanged(i);
      }
    }
  }

  /**
   * Rebinds each card with at least one value whose key starts with profibusKey. The break stops
   * at the first match, so each card is notified at most once per call.
   */
  public void notifyDataSetChangedProfibus(String profibusKey) {
    for (int i = 0; i < writeVariableGroupList.size(); i++) {
      for (ModBusValue modBusValue : writeVariableGroupList.get(i).getValueList()) {
        if (modBusValue.getKey().startsWith(profibusKey)) {
          notifyItemChanged(i);
          break;
        }
      }
    }
  }

  /**
   * setAdapter keeps the inner adapter so that getModBusValues and isValid can walk its rows by
   * position.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.setting_group_recycler_view)
    RecyclerView settingGroupRecyclerView;
    @BindView(R.id.card_header_text_view)
    TextView cardHeadTextView;

    OfflineWriteVariableAdapter mAdapter;


    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Nested scrolling is turned off so the inner list does not scroll on its own inside the
      // outer list.
      settingGroupRecyclerView.setNestedScrollingEnabled(false);
    }

    public void setAdapter(OfflineWriteVariableAdapter adapter) {
      mAdapter = adapter;
      settingGroupRecyclerView.setAdapter(adapter);
    }

    /**
     * Walks every row position of the inner list and collects values from its holder.
     * findViewHolderForAdapterPosition returns null for a row without a laid-out holder, and such
     * rows add nothing. Date, time and multi-number holders and timezone selects can add several
     * values; hidden and read-only rows add none in the branches below.
     */
    public List<ModBusValue> getModBusValues() {
      List<ModBusValue> modBusValues = new ArrayList();
      for (int i = 0; i < mAdapter.getWriteVarList().size(); i++) {
        BaseViewHolder viewHolder = (BaseViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i);
        if (viewHolder instanceof DateViewHolder) {
          DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
          modBusValues.addAll(dateViewHolder.getModBusDateValues());
        } else if (viewHolder instanceof TimeViewHolder) {
          TimeViewHolder timeViewHolder = (TimeViewHolder) viewHolder;
          modBusValues.addAll(timeViewHolder.getModBusDateValues());
        } else if (viewHolder instanceof MultiNumberViewHolder) {
          MultiNumberViewHolder multiNumberViewHolder = (MultiNumberViewHolder) viewHolder;
          modBusValues.addAll(multiNumberViewHolder.getModBusMultiNumberValues());
        } else if (viewHolder instanceof SelectViewHolder) {
          SelectViewHolder selectViewHolder = (SelectViewHolder) viewHolder;
          if (selectViewHolder.isTimezoneSelect()) {
            modBusValues.addAll(selectViewHolder.getModbusTimezoneValues());
          } else
            modBusValues.add(viewHolder.getModBusValue());
        } else {
          if (viewHolder != null && !(viewHolder instanceof HiddenViewHolder) && !(viewHolder instanceof ReadonlyViewHolder)) {
            modBusValues.add(viewHolder.getModBusValue());
          }
        }
        // A value whose key starts with "conf.display.page.picker" is appended here in addition to
        // anything added above, so it is collected even from hidden or read-only rows.
        if (viewHolder != null && (viewHolder.getModBusValue() != null
                && viewHolder.getModBusValue().getKey().startsWith("conf.display.page.picker"))) {
          modBusValues.add(viewHolder.getModBusValue());
        }
      }
      return modBusValues;
    }

    /**
     * Checks the laid-out number and ratio rows of the card. Each check is written as isValid &&
     * validate(), so once one row fails, no later validate() call runs.
     */
    public boolean isValid() {
      boolean isValid = true;
      for (int i = 0; i < mAdapter.getWriteVarList().size(); i++) {
        BaseViewHolder viewHolder = (BaseViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i);
        if (viewHolder instanceof NumberViewHolder) {
          // When the group has an alarm-type key, setPoint1 is checked against the next row's
          // value, with the alarm type taken from the select six rows above. setPoint2 below uses
          // the previous row and the select seven rows above. For example, setPoint1 at row 7 and
          // setPoint2 at row 8 both read the alarm type at row 1, so the offsets depend on that
          // row order.
          if (viewHolder.getModBusValue().getKey().startsWith("conf.setPoint1")) {
            if (Iterables.any((mAdapter).getKeys(), new Predicate<String>() {
              @Override
              public boolean apply(String input) {
                return input.startsWith("conf.alarmType");
              }
            })) {
              short alarmTypeIndex = ((SelectViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i - 6)).getSpinnerValue().shortValue();
              ((NumberViewHolder) viewHolder).validateDependant(StringUtils.getFloatFromString(mContext, ((NumberViewHolder) viewHolder).getTextValue()),
                      StringUtils.getFloatFromString(mContext, ((NumberViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i + 1)).getTextValue()),
                      alarmTypeIndex);
            }
          }
          if (viewHolder.getModBusValue().getKey().startsWith("conf.setPoint2")) {
            if (Iterables.any((mAdapter).getKeys(), new Predicate<String>() {
              @Override
              public boolean apply(String input) {
                return input.startsWith("conf.alarmType");
              }
            })) {
              short alarmTypeIndex = ((SelectViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i - 7)).getSpinnerValue().shortValue();
              ((NumberViewHolder) viewHolder).validateDependant(StringUtils.getFloatFromString(mContext, ((NumberViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i - 1)).getTextValue()),
                      StringUtils.getFloatFromString(mContext, ((NumberViewHolder) viewHolder).getTextValue()),
                      alarmTypeIndex);
            }
          }
          // Pulse weight is only validated when the unit select three rows above is 2 (or cannot be read)
          if (viewHolder.getModBusValue().getKey().startsWith("MFI606conf.digital.pulse.weight")) {
            if (Iterables.any((mAdapter).getKeys(), new Predicate<String>() {
              @Override
              public boolean apply(String input) {
                return input.startsWith("MFI606conf.digital.pulse.weight");
              }
            })) {
              short unitIndex = 2;
              // A null holder or a holder of another type at that row throws here and leaves
              // unitIndex at 2.
              try {
                unitIndex = ((SelectViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i - 3)).getSpinnerValue().shortValue();
              } catch (Exception ignored) {

              }
              if (unitIndex == 2) {
                isValid = isValid && ((NumberViewHolder) viewHolder).validate();
              }
            }
          }
          // In groups whose first key is not a module key, every number row is validated. In
          // module-key groups, only the pulse-weight rule above calls validate on a number row.
          if (!StringUtils.isModuleKey((mAdapter).getKeys().get(0))) {
            isValid = isValid && ((NumberViewHolder) viewHolder).validate();
          }
        }
        // A current-ratio row is validated only while its text is empty; a filled-in ratio row is
        // not checked here.
        if (viewHolder instanceof RatioViewHolder) {
          if (viewHolder.getModBusValue().getKey().startsWith("conf.ratio.current")) {
            if (((RatioViewHolder) viewHolder).getTextValue().isEmpty()) {
              isValid = isValid && ((RatioViewHolder) viewHolder).validate();
            }
          }
        }
      }
      return isValid;
    }
  }
}
