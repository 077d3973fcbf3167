/*
 * Assigns KeypadActiveCardViewHolder's switch field from its layout by id and clears it on unbind.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class KeypadActiveCardViewHolder_ViewBinding<T extends KeypadActiveCardViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public KeypadActiveCardViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if keypad_active_switch_compat is missing or is not a SwitchCompat.
        target.keypadActiveSwitchCompat = Utils.findRequiredViewAsType(source, R.id.keypad_active_switch_compat, "field 'keypadActiveSwitchCompat'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.keypadActiveSwitchCompat = null;

        this.target = null;
    }
}
