/*
 * Shows settings as a list of cards, one per WriteVariableGroup, and each card holds its own
 * nested WriteVariableAdapter list of setting rows. The constructor builds a separate group object
 * for every group and keeps that set as the initial state, so getValueList and getInitialValueList
 * can report current and starting values side by side. setValueList and setInitialValueList refill
 * these two sets from a flat ModBusValue list. The notify methods rebind only the cards whose
 * values match a changed key. Each card holder reads and validates edited values straight from its
 * laid-out row holders.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.BaseViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.DateViewHolder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.GroupedViewHolder;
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

public class WriteVariableGroupAdapter extends RecyclerView.Adapter<WriteVariableGroupAdapter.ViewHolder> {

    /**
     * The live groups: cards are bound from these, and setValueList and the notify methods work on
     * them.
     */
    private List<WriteVariableGroup> writeVariableGroupList;
    private final Context mContext;
    /**
     * The initial groups, replaced in the constructor by new group objects. Only
     * getInitialValueList and setInitialValueList use them, so changing one set's value lists
     * leaves the other set's group objects alone.
     */
    private List<WriteVariableGroup> mInitialWriteVariableGroupList;
    private final WriteVariableAdapter.WriteVariableAdapterListener mListener;

    /**
     * One card: a header plus an inner row list. setAdapter must run before getModBusValues or
     * isValid, since both read mAdapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        WriteVariableAdapter mAdapter;
        @BindView(R.id.setting_group_recycler_view)
        RecyclerView settingGroupRecyclerView;
        @BindView(R.id.card_header_text_view)
        TextView cardHeadTextView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Keeps the inner list from scrolling on its own, so it moves with the outer card
            // list.
            settingGroupRecyclerView.setNestedScrollingEnabled(false);

        }

        public void setAdapter(WriteVariableAdapter adapter) {
            this.mAdapter = adapter;
            settingGroupRecyclerView.setAdapter(adapter);
        }

        /**
         * Values are read from the bound row holders. findViewHolderForAdapterPosition gives null
         * for rows not laid out, and such rows add nothing. Date, time, multi-number and timezone
         * rows may each add several values, while hidden, read-only and grouped rows add none here.
         */
        public List<ModBusValue> getModBusValues() {
            List<ModBusValue> modBusValues = new ArrayList<>();
            for (int i = 0; i < mAdapter.getWriteVarList().size(); i++) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i);
                if (baseViewHolder instanceof DateViewHolder) {
                    modBusValues.addAll(((DateViewHolder) baseViewHolder).getModBusDateValues());
                } else if (baseViewHolder instanceof TimeViewHolder) {
                    modBusValues.addAll(((TimeViewHolder) baseViewHolder).getModBusDateValues());
                } else if (baseViewHolder instanceof MultiNumberViewHolder) {
                    modBusValues.addAll(((MultiNumberViewHolder) baseViewHolder).getModBusMultiNumberValues());
                } else if (baseViewHolder instanceof SelectViewHolder) {
                    SelectViewHolder selectViewHolder = (SelectViewHolder) baseViewHolder;
                    if (selectViewHolder.isTimezoneSelect()) {
                        modBusValues.addAll(selectViewHolder.getModbusTimezoneValues());
                    } else {
                        modBusValues.add(baseViewHolder.getModBusValue());
                    }
                } else if (baseViewHolder != null
                        && !(baseViewHolder instanceof HiddenViewHolder)
                        && !(baseViewHolder instanceof ReadonlyViewHolder)
                        && !(baseViewHolder instanceof GroupedViewHolder)) {
                    modBusValues.add(baseViewHolder.getModBusValue());
                }

                // A row whose key starts with the page picker prefix adds its value here, on top
                // of anything the type branch above added. This way hidden or read-only picker
                // rows are still included.
                if (baseViewHolder != null && baseViewHolder.getModBusValue() != null
                        && baseViewHolder.getModBusValue().getKey().startsWith("conf.display.page.picker")) {
                    modBusValues.add(baseViewHolder.getModBusValue());
                }
            }

            return modBusValues;
        }

        /**
         * Checks number and current-ratio rows in order and returns false if any check fails.
         * After the first failure, the && skips validate() on later rows. A row that is not laid
         * out gives null, fails instanceof, and so is not checked.
         */
        public boolean isValid() {
            boolean isValid = true;
            for (int i = 0; i < mAdapter.getWriteVarList().size(); i++) {
                BaseViewHolder viewHolder = (BaseViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i);

                if (viewHolder instanceof NumberViewHolder) {
                    // The alarm type selector sits at a fixed offset above the set point rows
                    if (viewHolder.getModBusValue().getKey().startsWith("conf.setPoint1")
                            && Iterables.any(((WriteVariableAdapter)settingGroupRecyclerView.getAdapter()).getKeys(), new Predicate<String>() {
                        @Override
                        public boolean apply(String s) {
                            return (s.startsWith("conf.alarmType"));
                        }
                    })) {
                        ((NumberViewHolder) viewHolder).validateDependant(
                                StringUtils.getFloatFromString(mContext, ((NumberViewHolder) viewHolder).getTextValue()),
                                StringUtils.getFloatFromString(mContext, ((NumberViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i+1)).getTextValue()),
                                ((SelectViewHolder)settingGroupRecyclerView.findViewHolderForAdapterPosition(i - 6)).getSpinnerValue().shortValue());
                    }
                    // Second set point at position i: its pair is (i-1, i) and its selector is at
                    // i-7. A first set point at i-1 looks at (i-1, i) and at i-1-6 = i-7, so both
                    // rows check the same pair against the same selector.
                    if (viewHolder.getModBusValue().getKey().startsWith("conf.setPoint2")
                            && Iterables.any(((WriteVariableAdapter)settingGroupRecyclerView.getAdapter()).getKeys(), new Predicate<String>() {
                        @Override
                        public boolean apply(String s) {
                            return (s.startsWith("conf.alarmType"));
                        }
                    })) {
                        ((NumberViewHolder) viewHolder).validateDependant(
                                StringUtils.getFloatFromString(mContext, ((NumberViewHolder) settingGroupRecyclerView.findViewHolderForAdapterPosition(i-1)).getTextValue()),
                                StringUtils.getFloatFromString(mContext, ((NumberViewHolder) viewHolder).getTextValue()),
                                ((SelectViewHolder)settingGroupRecyclerView.findViewHolderForAdapterPosition(i - 7)).getSpinnerValue().shortValue());
                    }
                    // Number rows count toward the result only when the inner list's first key is
                    // not a module key. In module groups their set point checks still run but do
                    // not change the result.
                    if (!StringUtils.isModuleKey(mAdapter.getKeys().get(0))) {
                        if (isValid && ((NumberViewHolder) viewHolder).validate()) {
                            isValid = true;
                        } else {
                            isValid = false;
                        }
                    }
                }

                // Only ratio rows whose key starts with "conf.ratio.current" are validated.
                if (viewHolder instanceof RatioViewHolder && viewHolder.getModBusValue().getKey().startsWith("conf.ratio.current")) {
                    ((RatioViewHolder) viewHolder).getTextValue();
                    if (isValid && ((RatioViewHolder) viewHolder).validate()) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                }
            }
            return isValid;
        }
    }


    /**
     * The incoming list becomes the live list as given. The loop builds one new group object per
     * entry for the initial list, keeping the same order.
     */
    public WriteVariableGroupAdapter(Context context, List<WriteVariableGroup> writeVariableGroupList, WriteVariableAdapter.WriteVariableAdapterListener listener) {
        this.mContext = context;
        this.writeVariableGroupList = writeVariableGroupList;
        this.mInitialWriteVariableGroupList = writeVariableGroupList;
        this.mListener = listener;
        this.mInitialWriteVariableGroupList = new ArrayList<>();
        for (WriteVariableGroup writeVariableGroup: writeVariableGroupList) {
            mInitialWriteVariableGroupList.add(createGroupCopy(writeVariableGroup));
        }
    }

    /**
     * Returns a new group object made from the source group's header, rows, keys and value list,
     * as returned by its getters.
     */
    private WriteVariableGroup createGroupCopy(WriteVariableGroup writeVariableGroup) {
        return new WriteVariableGroup(writeVariableGroup.getCardHeader(), writeVariableGroup.getWriteVarList(),
                writeVariableGroup.getKeys(), writeVariableGroup.getValueList());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card has the same layout, so viewType is ignored.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_view_setting_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        WriteVariableGroup group = writeVariableGroupList.get(position);
        // Alarm and channel-alarm headers are matched by prefix, but a profibus profile header is
        // matched anywhere in the string. A header that matches none of these is shown as a
        // localized name, looked up after removing the module name and ending number.
        if (group.getCardHeader().startsWith("alarm_number")) {
            holder.cardHeadTextView.setText(String.format(mContext.getString(R.string.alarm_number), StringUtils.getAlarmNumber(group.getCardHeader())));
        } else {
            if (group.getCardHeader().startsWith("channel_alarm_number")) {
                holder.cardHeadTextView.setText(String.format(mContext.getString(R.string.channel_alarm_number), StringUtils.getChannelSharedAlarmNumber(group.getCardHeader())));
            } else if (group.getCardHeader().contains("conf.profibus.profile")) {
                holder.cardHeadTextView.setText(String.format(mContext.getString(R.string.profile_number), StringUtils.getProfileNumber(group.getCardHeader())));
            } else {
                holder.cardHeadTextView.setText(StringUtils.getLocalizedStringFromKey(mContext, StringUtils.removeModuleNameFromKeyStringAndEndingNumber(group.getCardHeader())));
            }
        }


        // Each bind makes a new layout manager and a new inner adapter from the group's current
        // lists. This is how notifyItemChanged shows value lists that setValueList has changed.
        holder.settingGroupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.setAdapter(new WriteVariableAdapter(mContext, group.getWriteVarList(), group.getKeys(), group.getValueList(), mListener));

    }

    @Override
    public int getItemCount() {
        return writeVariableGroupList.size();
    }

    /**
     * Joins every live group's value list into one new list, following group order.
     * getInitialValueList does the same over the initial groups.
     */
    public List<ModBusValue> getValueList() {
        List<ModBusValue> modBusValues = new ArrayList<>();
        for (WriteVariableGroup group: writeVariableGroupList) {
            modBusValues.addAll(group.getValueList());
        }
        return modBusValues;
    }

    public List<ModBusValue> getInitialValueList() {
        List<ModBusValue> modBusValues = new ArrayList<>();
        for (WriteVariableGroup group: mInitialWriteVariableGroupList) {
            modBusValues.addAll(group.getValueList());
        }
        return modBusValues;
    }


    /**
     * For each initial group, passes the group's keys and the whole list to
     * CollectionUtils.getModBusValueFromKeyList, and the result becomes that group's value list.
     * The live groups and the shown cards are not touched.
     */
    public void  setInitialValueList(List<ModBusValue> modBusValueList) {
        for (WriteVariableGroup group: mInitialWriteVariableGroupList) {
            group.setValueList(CollectionUtils.getModBusValueFromKeyList(group.getKeys(), modBusValueList));
        }
    }

    /**
     * Same as setInitialValueList but for the live groups. The cards are not rebound here; the
     * notify methods do that.
     */
    public void setValueList(List<ModBusValue> values) {
        for (WriteVariableGroup group: writeVariableGroupList) {

            group.setValueList(CollectionUtils.getModBusValueFromKeyList(group.getKeys(), values));
        }
    }

    /**
     * Rebinds a card only if one of its values has exactly this key, compared without case, and
     * CollectionUtils.hasRequirements accepts the group. Cards whose values don't depend on the
     * key keep their row state.
     */
    public void notifyDataSetChangedInside(final String key) {
            for (int i = 0; i < writeVariableGroupList.size(); i++) {
                if (Iterables.tryFind(writeVariableGroupList.get(i).getValueList(), new Predicate<ModBusValue>() {
                            @Override
                            public boolean apply(ModBusValue modBusValue) {
                                return modBusValue.getKey().equalsIgnoreCase(key);
                            }
                        }).isPresent()  && CollectionUtils.hasRequirements(writeVariableGroupList.get(i))) {
                    notifyItemChanged(i);
                }
            }
    }

    /**
     * Rebinds every card that has a value whose key starts with this key, with case counted. The
     * break means each card is notified at most once.
     */
    public void notifyDataSetChangedProfibus(final String key) {
        for (int i = 0; i < writeVariableGroupList.size(); i++) {
            for (ModBusValue mbv: writeVariableGroupList.get(i).getValueList()) {
                if (mbv.getKey().startsWith(key)) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }


}
