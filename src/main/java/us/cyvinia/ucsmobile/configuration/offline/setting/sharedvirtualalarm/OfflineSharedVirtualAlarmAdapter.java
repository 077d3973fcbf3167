/*
 * Lists shared virtual alarm groups, one row per group. Each row shows its channel or load range
 * and how many alarms in its status list are enabled. A row click hands that group's status list
 * to the listener. The constructor fixes the row type from the first group, so the list must be
 * non-empty there. setVirtualAlarmList swaps in new statuses for one matching group and redraws
 * every row.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm;

public class OfflineSharedVirtualAlarmAdapter extends RecyclerView.Adapter<OfflineSharedVirtualAlarmAdapter.ViewHolder> {

    private final Context mContext;
    private List<SharedVirtualAlarm> alarmList;
    private final SharedVirtualAlarm.Type mType;
    private final SharedVirtualAlarmListener mListener;

    public OfflineSharedVirtualAlarmAdapter(Context context, List<SharedVirtualAlarm> alarms, SharedVirtualAlarmListener alarmListener) {
        mContext = context;
        alarmList = alarms;
        mListener = alarmListener;
        // An empty list throws here. Every row is then labelled with this type, even after
        // setAlarmList swaps the list.
        mType = alarms.get(0).getType();
    }

    List<SharedVirtualAlarm> getAlarmList() {
        return alarmList;
    }

    /**
     * Only replaces the reference; no notify call follows, so rows already shown keep their old
     * content.
     */
    void setAlarmList(List<SharedVirtualAlarm> alarmList) {
        this.alarmList = alarmList;
    }

    public void setVirtualAlarmList(final List<VirtualAlarm> virtualAlarmList) {
        // Picks the first group whose first status name equals the new list's first name, ignoring
        // case. Both lists must be non-empty, and Iterables.find throws NoSuchElementException
        // when no group matches.
        SharedVirtualAlarm sharedVirtualAlarm = Iterables.find(alarmList, new Predicate<SharedVirtualAlarm>() {
            @Override
            public boolean apply(SharedVirtualAlarm input) {
                return input.getAlarmStatusList().get(0).getName().equalsIgnoreCase((virtualAlarmList.get(0)).getName());
            }
        });
        // The group object is updated in place, so click listeners already bound to it pass the
        // new list.
        sharedVirtualAlarm.setAlarmStatusList(virtualAlarmList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shared_virtual_alarm, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SharedVirtualAlarm sharedVirtualAlarm = alarmList.get(position);
        // Only load rows use this flag: id 0 labels loads 1 to 24, and any other id labels 25 to
        // 48. Channel rows use the id directly, so id 2 gives channels 25 to 36.
        final boolean firstItemOfTwo = sharedVirtualAlarm.getId() == 0;

        // Channels are grouped by 12; loads are split into two groups of 24
        String itemName = mType == SharedVirtualAlarm.Type.CHANNEL ?
                String.format(mContext.getString(R.string.label_tcd_channels), sharedVirtualAlarm.getId() * 12 + 1, (sharedVirtualAlarm.getId() + 1) * 12) :
                String.format(mContext.getString(R.string.label_loads), firstItemOfTwo ? 1 : 25, firstItemOfTwo ? 24 : 48);

        holder.sharedAlarmNameTextView.setText(itemName);
        holder.sharedAlarmsEnabledTextView.setText(String.format(mContext.getString(R.string.label_shared_alarms_enabled),
                getEnabledAlarmsCount(sharedVirtualAlarm.getAlarmStatusList())));
        // The list is read when the click happens rather than at bind time, so it reflects later
        // setVirtualAlarmList updates.
        holder.alarmRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAlarmClicked(sharedVirtualAlarm.getAlarmStatusList());
            }
        });

    }

    /**
     * The enabled alarms are copied into a new list and its size is returned; an empty status list
     * counts 0.
     */
    private int getEnabledAlarmsCount(List<VirtualAlarm> alarmList) {
        List<VirtualAlarm> collectionFiltered = Lists.newArrayList(Iterables.filter(alarmList, new Predicate<VirtualAlarm>() {
            @Override
            public boolean apply(VirtualAlarm input) {
                return input.isEnabled();
            }
        }));

        return collectionFiltered.size();
    }

    @Override
    public int getItemCount() {
        return alarmList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are package-private because the generated binding class assigns them
         * directly.
         */
        @BindView(R.id.shared_alarm_text_view) TextView sharedAlarmNameTextView;
        @BindView(R.id.shared_enabled_alarms_text_view) TextView sharedAlarmsEnabledTextView;
        @BindView(R.id.alarm_relative_layout) LinearLayout alarmRelativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SharedVirtualAlarmListener {
        void onAlarmClicked(List<VirtualAlarm> virtualAlarmList);
    }
}
