/*
 * Shows each virtual alarm as a card in a RecyclerView and reports taps to a listener.
 * onBindViewHolder reads the alarm at the given position and labels the card with the alarm number
 * extracted from the alarm's name. It then styles the card one of two ways, depending on whether
 * the alarm is enabled. The list is held by reference, so changes made through getAlarmList or
 * setAlarmList only reach the screen after the caller notifies the adapter.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class OfflineVirtualAlarmAdapter extends RecyclerView.Adapter<OfflineVirtualAlarmAdapter.ViewHolder> {

  private final Context mContext;
  private final VirtualAlarmListener mListener;
  /**
   * This field is not final because setAlarmList swaps it; getItemCount and onBindViewHolder
   * always read the current reference.
   */
  private List<VirtualAlarm> alarmList;

  public OfflineVirtualAlarmAdapter(Context context, List<VirtualAlarm> alarmList, VirtualAlarmListener listener) {
    mContext = context;
    this.alarmList = alarmList;
    this.mListener = listener;
  }

  public List<VirtualAlarm> getAlarmList() {
    return alarmList;
  }

  /**
   * This does not notify observers, so the caller must call notifyDataSetChanged or a similar
   * method afterwards.
   */
  public void setAlarmList(List<VirtualAlarm> alarmList) {
    this.alarmList = alarmList;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.card_view_virtual_alarm, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final VirtualAlarm virtualAlarm = alarmList.get(position);
    // The alarm_number string serves as a format pattern, with the number extracted from the name
    // as its argument.
    holder.alarmNameTextView.setText(String.format(mContext.getString(R.string.alarm_number), StringUtils.getAlarmNumber(virtualAlarm.getName())));
    if (virtualAlarm.isEnabled()) {
      holder.alarmImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_alarm_black_on_24dp));
      holder.alarmVariableTextView.setText(virtualAlarm.getVariable());
      holder.alarmVariableTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
      holder.alarmNameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
      holder.alarmRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    } else {
      holder.alarmImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_alarm_grey_on_24dp));
      holder.alarmVariableTextView.setText(mContext.getString(R.string.disabled));
      holder.alarmVariableTextView.setTextColor(ContextCompat.getColor(mContext, R.color.darkerGrey));
      holder.alarmNameTextView.setTextColor(ContextCompat.getColor(mContext, R.color.darkerGrey));
      holder.alarmRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
    }
    // A new listener is set on every bind because holders are recycled. It captures the alarm for
    // this position and passes the alarm's name, not its position.
    holder.alarmRelativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.onAlarmClicked(virtualAlarm.getName());
      }
    });
  }

  @Override
  public int getItemCount() {
    return alarmList.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.alarm_name_text_view)
    TextView alarmNameTextView;
    @BindView(R.id.alarm_variable_text_view)
    TextView alarmVariableTextView;
    @BindView(R.id.alarm_relative_layout)
    RelativeLayout alarmRelativeLayout;
    @BindView(R.id.alarm_image_view)
    ImageView alarmImageView;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public interface VirtualAlarmListener {
    void onAlarmClicked(String alarm);
  }
}
