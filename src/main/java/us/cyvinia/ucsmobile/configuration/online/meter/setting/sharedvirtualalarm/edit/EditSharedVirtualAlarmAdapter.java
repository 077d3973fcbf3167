/*
 * Binds each virtual alarm of a list to a row showing its label, its two set points and an enabled
 * switch. Toggling the switch writes straight into the VirtualAlarm and tells the listener, and
 * tapping the row hands the alarm to the listener. The list is held by reference, so the caller
 * sees those edits through getUpdatedVirtualAlarmList. getVirtualAlarmPosition maps an alarm back
 * to its row by name so that a single row can be refreshed.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.security.InvalidParameterException;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class EditSharedVirtualAlarmAdapter extends RecyclerView.Adapter<EditSharedVirtualAlarmAdapter.ViewHolder> {
    private final Context mContext;
    private final SharedVirtualAlarmListener mListener;
    /**
     * The caller's list itself, not a copy. Row count and positions follow it.
     */
    private List<VirtualAlarm> alarmList;

    public EditSharedVirtualAlarmAdapter(Context context, List<VirtualAlarm> alarmList, SharedVirtualAlarmListener listener) {
        mContext = context;
        this.alarmList = alarmList;
        mListener = listener;
    }

    @Override
    public EditSharedVirtualAlarmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_virtual_alarm, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Scans from the start and returns the first index whose name matches the given one, ignoring
     * case. For a list named A, B, c, a lookup of C returns 2. If nothing matches, it throws
     * InvalidParameterException rather than returning -1.
     */
    public int getVirtualAlarmPosition(VirtualAlarm virtualAlarm) {
        for (int i = 0; i < alarmList.size(); i++) {
            if (virtualAlarm.getName().equalsIgnoreCase(alarmList.get(i).getName())) {
                return i;
            }
        }
        throw new InvalidParameterException("Virtual alarm " + virtualAlarm.getName() + " is not found");
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final VirtualAlarm virtualAlarm = alarmList.get(position);

        // Names that start with the case-sensitive prefix channel_alarm_number get the channel
        // label, and every other name gets the load label. Each label is formatted with a number
        // that StringUtils derives from the name.
        viewHolder.singleAlarmTextView.setText(
                virtualAlarm.getName().startsWith("channel_alarm_number")
                        ? String.format(mContext.getString(R.string.label_channel_virtual_alarm), StringUtils.getChannelSharedAlarmNumber(virtualAlarm.getName()))
                        : String.format(mContext.getString(R.string.label_load_virtual_alarm), StringUtils.getLoadSharedAlarmNumber(virtualAlarm.getName()))
        );
        viewHolder.singleAlarmSetPointsTextView.setText(
                String.format(mContext.getString(R.string.label_set_points), virtualAlarm.getSetPoint1(), virtualAlarm.getSetPoint2())
        );
        // The row's listener is still that of its previous binding: drop it so that setChecked does
        // not write into that alarm.
        viewHolder.singleAlarmEnabledSwitchCompat.setOnCheckedChangeListener(null);
        viewHolder.singleAlarmEnabledSwitchCompat.setChecked(virtualAlarm.isEnabled());
        // Writes the new state into the bound alarm object and flags a modification. Because the
        // listener was cleared above, the setChecked during binding does not reach here.
        viewHolder.singleAlarmEnabledSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                virtualAlarm.setEnabled(isChecked);
                mListener.onVirtualAlarmModified();
            }
        });
        // Replaced on every bind, so a recycled row always opens the alarm it currently shows.
        viewHolder.alarmRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onVirtualAlarmClicked(virtualAlarm);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alarmList.size();
    }


    /**
     * Returns the held list itself, so switch toggles made through the rows are already in it.
     */
    public List<VirtualAlarm> getUpdatedVirtualAlarmList() {
        return alarmList;
    }

    public void updateVirtualAlarm(VirtualAlarm virtualAlarm) {

    }

    /**
     * Implemented by the editing screen. It gets one call per switch change and one per row tap.
     */
    public interface SharedVirtualAlarmListener {
        public void onVirtualAlarmModified();

        public void onVirtualAlarmClicked(VirtualAlarm virtualAlarm);
    }

    /**
     * ButterKnife binds the views in the constructor, so every field is set before
     * onBindViewHolder uses it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.single_alarm_text_view)
        TextView singleAlarmTextView;

        @BindView(R.id.single_alarm_set_points_text_view)
        TextView singleAlarmSetPointsTextView;

        @BindView(R.id.alarm_relative_layout)
        RelativeLayout alarmRelativeLayout;

        @BindView(R.id.single_alarm_enabled_switch_compat)
        SwitchCompat singleAlarmEnabledSwitchCompat;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
            ButterKnife.bind(this, viewHolder);
        }
    }


}
