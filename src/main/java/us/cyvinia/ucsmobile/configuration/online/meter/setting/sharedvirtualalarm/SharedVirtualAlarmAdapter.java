/*
 * RecyclerView adapter listing shared virtual alarm groups, one row per SharedVirtualAlarm, each
 * showing a range label and the count of enabled alarms in its status list. The label style is
 * fixed at construction from the type of the first group. Tapping a row hands that group's status
 * list to the listener; setVirtualAlarmList later writes an edited status list back into the
 * matching group and redraws every row.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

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

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.virtualalarm.SharedVirtualAlarm;

public class SharedVirtualAlarmAdapter extends RecyclerView.Adapter<SharedVirtualAlarmAdapter.ViewHolder> {

    private final Context mContext;
    private List<SharedVirtualAlarm> alarmList;
    private final SharedVirtualAlarmListener mListener;
    /**
     * Taken from the first list element only; rows of any other type still use this label style.
     */
    private final SharedVirtualAlarm.Type mType;

    public SharedVirtualAlarmAdapter(Context mContext, List<SharedVirtualAlarm> alarmList, SharedVirtualAlarmListener sharedVirtualAlarmListener) {
        this.mContext = mContext;
        this.alarmList = alarmList;
        this.mListener = sharedVirtualAlarmListener;
        // The list must be non-empty, or get(0) throws.
        this.mType = alarmList.get(0).getType();
    }


    public void setVirtualAlarmList(final List<VirtualAlarm> virtualAlarmList){

        // Matches the group whose first status name equals the incoming list's first name,
        // ignoring case; both lists need at least one element, and Guava's find throws
        // NoSuchElementException when nothing matches.
        SharedVirtualAlarm alarmToUpdate = Iterables.find(alarmList, new Predicate<SharedVirtualAlarm>() {
            @Override
            public boolean apply(SharedVirtualAlarm input) {
                return input.getAlarmStatusList().get(0).getName().equalsIgnoreCase(virtualAlarmList.get(0).getName());
            }
        });
        alarmToUpdate.setAlarmStatusList(virtualAlarmList);

        notifyDataSetChanged();

    }

    List<SharedVirtualAlarm> getAlarmList() {
        return alarmList;
    }

    /**
     * Replaces the backing list without notifying; rows change only after the next notify call.
     */
    void setAlarmList(List<SharedVirtualAlarm> alarmList) {
        this.alarmList = alarmList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shared_virtual_alarm, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SharedVirtualAlarm sharedVirtualAlarm = alarmList.get(position);
        boolean group24 = sharedVirtualAlarm.getId() == 0;

        // Channel rows cover twelve per group, e.g. id 2 gives 25 to 36; other types show 1 to 24
        // for id 0 and 25 to 48 for any other id.
        holder.sharedAlarmNameTextView.setText(
                mType.equals(SharedVirtualAlarm.Type.CHANNEL) ?
                        String.format(mContext.getString(R.string.label_tcd_channels), (sharedVirtualAlarm.getId() * 12) + 1, (sharedVirtualAlarm.getId() + 1) * 12) :
                        String.format(mContext.getString(R.string.label_loads), group24 ? 1 : 25, group24 ? 24 : 48)
        );

        holder.sharedAlarmsEnabledTextView.setText(String.format(mContext.getString(R.string.label_shared_alarms_enabled), getEnabledAlarmsCount(sharedVirtualAlarm.getAlarmStatusList())));


        holder.alarmRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the status list at click time, so a list written back by
                // setVirtualAlarmList is what gets passed.
                mListener.onAlarmClicked(sharedVirtualAlarm.getAlarmStatusList());
            }
        });

    }

    private int getEnabledAlarmsCount(List<VirtualAlarm> alarmList) {

        // Copies the lazy filter view into a list and returns its size; an empty status list gives
        // zero.
        ArrayList<VirtualAlarm> enabledAlarmList = Lists.newArrayList(Iterables.filter(alarmList, new Predicate<VirtualAlarm>() {
            @Override
            public boolean apply(VirtualAlarm input) {
                return input.isEnabled();
            }
        }));

        return enabledAlarmList.size();
    }

    @Override
    public int getItemCount() {
        return alarmList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shared_alarm_text_view)
        TextView sharedAlarmNameTextView;
        @BindView(R.id.shared_enabled_alarms_text_view)
        TextView sharedAlarmsEnabledTextView;
        @BindView(R.id.alarm_relative_layout)
        LinearLayout alarmRelativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


    public interface SharedVirtualAlarmListener {

        void onAlarmClicked(List<VirtualAlarm> virtualAlarmList);

    }

}
