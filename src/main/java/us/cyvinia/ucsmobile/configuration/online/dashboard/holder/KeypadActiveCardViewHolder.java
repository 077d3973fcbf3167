/*
 * Shows whether the keypad is active on a switch and lets the user change it. On a holder's first
 * bind the switch shows the state but stays disabled with no listener. Later binds enable it and
 * report each user toggle through the listener.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.KeypadActiveCard;

public class KeypadActiveCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.keypad_active_switch_compat)
    SwitchCompat keypadActiveSwitchCompat;

    /**
     * Kept per holder instance, and once true it stays true, so only that holder's very first bind
     * is read-only.
     */
    private boolean isInit;

    public KeypadActiveCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        KeypadActiveCard dashboardCard = (KeypadActiveCard) this.dashboardCard;
        // Removed before setChecked so that setting the switch from the card does not raise
        // onKeypadActiveToggled. A new listener is attached below only after the value is in
        // place.
        keypadActiveSwitchCompat.setOnCheckedChangeListener(null);
        keypadActiveSwitchCompat.setChecked(dashboardCard.isKeypadActive());

        if (isInit) {
            keypadActiveSwitchCompat.setEnabled(true);
            keypadActiveSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onKeypadActiveToggled(isChecked);
                }
            });
        } else {
            keypadActiveSwitchCompat.setEnabled(false);
            isInit = true;
        }
    }
}
