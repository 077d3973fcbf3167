/*
 * Shows the wiring-check card, whose header line color, status label and clickable areas depend on
 * the card's wiring status. Each bind first returns the views to a neutral state, since the holder
 * may be reused for another card. It then applies the look for the current status, and returns to
 * the neutral state again if the card asks for a reset. The click handlers forward to the listener
 * set on the base holder, which must be set before the user taps.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.CheckWiringInfoCard;

public class CheckWiringInfoCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.check_wiring_container_layout)
    RelativeLayout checkWiringContainerLayout;

    @BindView(R.id.head_top_line)
    View headTopLineView;

    @BindView(R.id.check_wiring_state_text_view)
    LoaderTextView checkWiringStateTextView;

    @BindView(R.id.undo_button)
    Button undoButton;

    public CheckWiringInfoCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        // Final so the click handlers below can read it when tapped.
        final CheckWiringInfoCard checkWiringInfoCard = (CheckWiringInfoCard) dashboardCard;
        // These steps clear what a previous bind left on this reused holder: grey header line, no
        // container click, loader text, and a hidden undo button with no handler. Text color is
        // not reset here.
        headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darkestDividerGrey));
        checkWiringContainerLayout.setOnClickListener(null);
        checkWiringStateTextView.resetLoader();
        undoButton.setVisibility(View.GONE);
        undoButton.setOnClickListener(null);

        if (checkWiringInfoCard.getWiringStatus() != null) {
            // The null check above is needed because switching on a null enum throws
            // NullPointerException. A status matched by no case keeps the neutral look set above.
            switch (checkWiringInfoCard.getWiringStatus()) {
                case OK:
                    checkWiringStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.greenTextColor));
                    headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.greenTextColor));
                    checkWiringStateTextView.setText(mContext.getString(R.string.label_ok_status));
                    break;
                case NEED_TO_FIX:
                    checkWiringStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.orangeTextColor));
                    headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orangeTextColor));
                    checkWiringStateTextView.setText(mContext.getString(R.string.label_need_to_fix_status));
                    // Tapping the card does something only in this state: it passes the status
                    // value and the current and to-fix wiring data to the listener.
                    checkWiringContainerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCheckWiringClicked(checkWiringInfoCard.getWiringStatus().getValue(), checkWiringInfoCard.getCurrentWiring(), checkWiringInfoCard.getToFixWiring(), checkWiringInfoCard.getToFixWirinForPhysical());
                        }
                    });
                    break;
                case ERROR_CONFIGURATION:
                    checkWiringStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.redTextColor));
                    headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.redTextColor));
                    checkWiringStateTextView.setText(mContext.getString(R.string.label_error_status));
                    break;
                case CONFIGURATION_FIX_APPLIED:
                    // The undo button is visible only in this state; tapping it asks the listener
                    // to revert the applied fix.
                    undoButton.setVisibility(View.VISIBLE);
                    undoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onUndoFixWiringClicked();
                        }
                    });
                    checkWiringStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lightBlueChart));
                    headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lightBlueChart));
                    checkWiringStateTextView.setText(mContext.getString(R.string.label_fix_applied_status));
                    break;
            }

            // A non-null debug string replaces the status label just set, while colors and click
            // handlers stay.
            if (checkWiringInfoCard.getDebugHelper() != null) {
                checkWiringStateTextView.setText(checkWiringInfoCard.getDebugHelper());
            }
        }

        // A reset request repeats the neutral setup from the top and overrides the status look
        // applied above, except the text color. The flag is cleared so the next bind shows the
        // status again.
        if (checkWiringInfoCard.isShouldReset()) {
            headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darkestDividerGrey));
            checkWiringContainerLayout.setOnClickListener(null);
            checkWiringStateTextView.resetLoader();
            undoButton.setVisibility(View.GONE);
            undoButton.setOnClickListener(null);

            checkWiringInfoCard.setShouldReset(false);
        }
    }
}
