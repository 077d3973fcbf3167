/*
 * Binds a numeric password setting to an edit field and reads it back as a short. Each bind
 * removes the previous watcher before writing text, writes the stored value only when it is not
 * zero, and then adds a new watcher that tells the listener on every edit.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.rengwuxian.materialedittext.MaterialEditText;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public class PasswordViewHolder extends BaseViewHolder {

    public PasswordViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @BindView(R.id.password_edit_text)
    MaterialEditText passwordEditText;

    /**
     * Kept so that the next bind can remove it before it writes text.
     */
    private TextWatcher passwordWatcher;

    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);
        passwordEditText.removeTextChangedListener(passwordWatcher);

        // A zero password writes no text, so the edit does not show 0.
        if (modBusValue.getValue(Short.class) != 0) {
            passwordEditText.setText(String.format(mContext.getString(R.string.digit_number), modBusValue.getValue(Short.class)));
        }

        passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSettingValueChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        passwordEditText.addTextChangedListener(passwordWatcher);
    }

    @Override
    public ModBusValue getModBusValue() {
        // Empty text becomes 0. Other text must parse as a short, so anything above 32767 throws
        // NumberFormatException.
        return new ModBusValue(key, modBusValue.getFormatType(), passwordEditText.getText().length() > 0 ? Short.parseShort(passwordEditText.getText().toString()) : 0, modBusValue.getUnit());
    }
}
