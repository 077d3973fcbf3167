/*
 * Fills one dashboard card for a single TCD. It shows the card's channel range, serial, state,
 * branch and warning status, and it forwards clicks to the shared listener. setDataOnView first
 * resets the branch label, the head line colour and the click listener, because the holder is
 * recycled. It then applies the state, the empty-serial case, the branch and the warning in that
 * order. Each later step overwrites what an earlier one set. As a result, a warning wins over the
 * state text and can restore the click that the empty-serial case removed.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.TcdInfoCard;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class TcdInfoCardViewHolder extends BaseDashboardViewHolder {

    RelativeLayout tcdContainerLayout;

    TextView tcdBranchTextView;
    TextView tcdTopologyTextView;
    LoaderTextView tcdSerialTextView;
    LoaderTextView tcdStateTextView;
    View headTopLineView;

    public TcdInfoCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        final TcdOnline tcdOnline = ((TcdInfoCard)dashboardCard).getTcdOnline();
        tcdBranchTextView.setText(null);
        headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darkestDividerGrey));
        // Each topology position covers twelve channels: position 0 gives 1 to 12, and position 2
        // gives 25 to 36.
        tcdTopologyTextView.setText(String.format(mContext.getString(R.string.label_tcd_channels),
                (tcdOnline.getTopologyPosition() * 12) + 1,
                (tcdOnline.getTopologyPosition() + 1) * 12));
        tcdSerialTextView.setText(StringUtils.removeLeadingZeros(tcdOnline.getSerialNumber()));

        // Only an operative TCD, or one with a warning, gets a click listener again below.
        tcdContainerLayout.setOnClickListener(null);

        switch (tcdOnline.getState()) {
            case 0:
                tcdStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.redTextColor));
                tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_not_configured));
                break;
            case 1:
                tcdStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.redTextColor));
                tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_not_connected));
                break;
            case 2:
                tcdStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.greenTextColor));
                tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_operative));
                // Only the operative state makes the card clickable from this switch.
                tcdContainerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTcdClicked(tcdOnline);
                    }
                });
                break;
        }

        // This runs after the state switch, so a serial starting with U+FFFF overrides the state
        // text and colour, shows the undefined-serial label and drops the click that state 2 may
        // have set.
        if (tcdOnline.getSerialNumber() != null && tcdOnline.getSerialNumber().charAt(0) == '\uffff') {
            // Display info for empty TCD
            tcdStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.redTextColor));
            tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_not_connected));
            tcdSerialTextView.setText(mContext.getString(R.string.label_serial_undefined));

            tcdContainerLayout.setOnClickListener(null);
        }

        // A negative state skips the branch step, leaving the empty label and the dark grey line
        // set at the top.
        if (tcdOnline.getState() > -1) {
            // Daisy-chain positions 0 to 3 map to branch A and 4 to 7 to branch B. Any other
            // position keeps the reset defaults.
            switch (tcdOnline.getDaisyChainPosition()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    tcdBranchTextView.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchA));
                    tcdBranchTextView.setText(mContext.getString(R.string.label_branch_a));
                    headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tcdBranchA));
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    tcdBranchTextView.setTextColor(ContextCompat.getColor(mContext, R.color.tcdBranchB));
                    tcdBranchTextView.setText(mContext.getString(R.string.label_branch_b));
                    headTopLineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tcdBranchB));
                    break;
            }
        }

        // Both warning types get the same treatment, and NOTHING or any other type leaves the card
        // as set above.
        switch (ByteUtils.getWarningType(tcdOnline.getWarning())) {
            case DEVICE_NOT_CONFIGURED:
            case DEVICE_MOVED_FROM_CONFIG:
                // With a warning, the serial from getSerialNumberIfWarning replaces the one shown
                // earlier, with leading zeros stripped as before.
                tcdSerialTextView.setText(StringUtils.removeLeadingZeros(tcdOnline.getSerialNumberIfWarning()));
                tcdStateTextView.setTextColor(ContextCompat.getColor(mContext, R.color.orangeTextColor));
                tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_warning));
                tcdTopologyTextView.setText(String.format(mContext.getString(R.string.label_tcd_channels),
                        (tcdOnline.getTopologyPosition() * 12) + 1,
                        (tcdOnline.getTopologyPosition() + 1) * 12));

                // An operative TCD already has a listener, so one is added only when none exists.
                // This makes every warned card clickable, including empty or not-connected ones.
                if (!tcdContainerLayout.hasOnClickListeners())
                    tcdContainerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTcdClicked(tcdOnline);
                    }
                });
                break;
        }
    }
}
