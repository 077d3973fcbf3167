/*
 * Turns a list of virtual alarms into cards in a RecyclerView, one card per list entry, and
 * reports a tapped card back to a listener by the alarm's name. The list is held by reference and
 * can be swapped through setAlarmList, after which the caller must call a notify method for the
 * grid to redraw. onBindViewHolder picks one of two styles: enabled shows a black icon and text on
 * white with the alarm's variable, and disabled shows grey icon and text on a dark background with
 * a disabled label.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.utils.StringUtils;

/**
 * Adapter for a {@link RecyclerView} which will display a grid of virtual alarm cards
 *
 */
public class VirtualAlarmAdapter extends RecyclerView.Adapter<VirtualAlarmAdapter.ViewHolder> {
    /**
     * Used both to inflate card layouts and to resolve strings, colours and drawables while
     * binding.
     */
    private final Context mContext;
    /**
     * Must be non-null once the adapter is attached, since getItemCount calls size on it and
     * onBindViewHolder indexes into it.
     */
    private List<VirtualAlarm> alarmList;
    private final VirtualAlarmListener mListener;

    /**
     * Constructor for this {@link VirtualAlarmAdapter}
     *
     * @param context   The {@link Context} in which it will operate
     * @param alarmList The list of {@link VirtualAlarm}s to display
     * @param listener  A callback interface
     */
    public VirtualAlarmAdapter(Context context, List<VirtualAlarm> alarmList, VirtualAlarmListener listener) {
        this.mContext = context;
        this.alarmList = alarmList;
        this.mListener = listener;
    }

    public List<VirtualAlarm> getAlarmList() {
        return this.alarmList;
    }

    public void setAlarmList(List<VirtualAlarm> newAlarmList) {
        this.alarmList = newAlarmList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_view_virtual_alarm, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VirtualAlarm virtualAlarm = alarmList.get(position);
        // The card title is the alarm_number format string filled with whatever
        // StringUtils.getAlarmNumber returns for the alarm's name.
        holder.alarmNameTextView.setText(String.format(mContext.getString(R.string.alarm_number), StringUtils.getAlarmNumber(virtualAlarm.getName())));
        if (virtualAlarm.isEnabled()) {
            holder.alarmImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_alarm_black_on_24dp));
            holder.alarmVariableTextView.setText(virtualAlarm.getVariable());
            holder.alarmVariableTextView.setTextColor(mContext.getResources().getColor(R.color.blackTextColor));
            holder.alarmNameTextView.setTextColor(mContext.getResources().getColor(R.color.blackTextColor));
            holder.alarmRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.alarmImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_alarm_grey_on_24dp));
            holder.alarmVariableTextView.setText(mContext.getString(R.string.disabled));
            holder.alarmVariableTextView.setTextColor(mContext.getResources().getColor(R.color.darkerGrey));
            holder.alarmNameTextView.setTextColor(mContext.getResources().getColor(R.color.darkerGrey));
            holder.alarmRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        }

        // A new listener is set on every bind, so a recycled card reports the alarm it currently
        // shows and not the one it was first bound to.
        holder.alarmRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAlarmClicked(virtualAlarm.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.alarmList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the card view, which is why they
     * are not private.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alarm_name_text_view)
        TextView alarmNameTextView;
        @BindView(R.id.alarm_variable_text_view)
        TextView alarmVariableTextView;
        @BindView(R.id.alarm_relative_layout)
        RelativeLayout alarmRelativeLayout;
        @BindView(R.id.alarm_image_view)
        ImageView alarmImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface VirtualAlarmListener {
        void onAlarmClicked(String name);
    }

}
