/*
 * Shows one alarm-status dashboard card: a fixed header plus a circle and a label whose color and
 * text depend on whether the card's alarm is triggered. The views are bound by the base
 * constructor. The adapter must call initHolderVariables with an AlarmStatusCard before
 * setDataOnView so the cast succeeds.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.AlarmStatusCard;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class AlarmStatusCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.card_header_text_view)
    TextView mCardHeaderTextView;

    @BindView(R.id.triggered_circle)
    CircleView mTriggeredCircle;

    @BindView(R.id.triggered_text_view)
    LoaderTextView mTriggeredTextView;

    public AlarmStatusCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        // The cast throws ClassCastException if this holder is paired with a card of another type.
        AlarmStatusCard alarmStatusCard = (AlarmStatusCard) dashboardCard;

        mCardHeaderTextView.setText(mContext.getString(R.string.label_alarm_status));

        // With a null status none of the three setters run, so the circle and label keep what this
        // reused holder last showed. Triggered gives a red circle and red text; not triggered
        // gives a grey circle and black text.
        if (alarmStatusCard.getAlarmStatus() != null) {
            mTriggeredCircle.setCircleColor(alarmStatusCard.getAlarmStatus().isTriggered() ? ContextCompat.getColor(mContext, R.color.triggeredRed) : ContextCompat.getColor(mContext, R.color.notTriggeredGrey));
            mTriggeredTextView.setTextColor(alarmStatusCard.getAlarmStatus().isTriggered() ? ContextCompat.getColor(mContext, R.color.triggeredRed) : ContextCompat.getColor(mContext, R.color.blackTextColor));
            mTriggeredTextView.setText(alarmStatusCard.getAlarmStatus().isTriggered() ? mContext.getString(R.string.label_triggered) : mContext.getString(R.string.label_not_triggered));
        }
    }
}
