/*
 * Shows a digital output's state on the alarm status layout as a red or grey circle plus an open
 * or closed label, with the label coloured red when triggered. The first bind of each holder
 * instance sets only the header, and every later bind draws the state.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.DigitalOutputStatusCard;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class DigitalOutputStatusCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.card_header_text_view)
    TextView mCardHeaderTextView;

    @BindView(R.id.triggered_text_view)
    LoaderTextView mTriggeredTextView;

    @BindView(R.id.triggered_circle)
    CircleView mTriggeredCircle;

    /**
     * Kept per holder, not per card: the holder's first bind skips the state drawing whatever card
     * it gets, and the flag never returns to true.
     */
    private boolean mIsFirstRender = true;

    public DigitalOutputStatusCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        DigitalOutputStatusCard dashboardCard = (DigitalOutputStatusCard) this.dashboardCard;
        mCardHeaderTextView.setText(mContext.getString(R.string.label_digital_output));
        if (!mIsFirstRender) {
            // Both the circle and the text colour follow isAlarmTriggered, while the label text
            // follows isOpen.
            mTriggeredCircle.setCircleColor(dashboardCard.isAlarmTriggered() ?
                    ContextCompat.getColor(mContext, R.color.triggeredRed) :
                    ContextCompat.getColor(mContext, R.color.notTriggeredGrey));
            mTriggeredTextView.setTextColor(ContextCompat.getColor(mContext,
                    dashboardCard.isAlarmTriggered() ? R.color.triggeredRed : R.color.blackTextColor));
            mTriggeredTextView.setText(mContext.getString(!dashboardCard.isOpen() ?
                    R.string.label_open : R.string.label_closed));
        } else {
            mIsFirstRender = false;
        }
    }
}
