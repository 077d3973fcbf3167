/*
 * Connects InfoCardViewHolder to its layout. The four display fields are found by id, and the
 * setup meter button gets a click listener that calls the holder's onSetupMeterButtonClicked.
 * unbind reverses both steps and can run only once.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import us.cyvinia.ucsmobile.R;

public class InfoCardViewHolder_ViewBinding<T extends InfoCardViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View setupMeterButton;

    @UiThread
    public InfoCardViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name_text_view, "field 'deviceNameTextView'", LoaderTextView.class);
        target.serialNumberTextView = Utils.findRequiredViewAsType(source, R.id.serial_number_text_view, "field 'serialNumberTextView'", LoaderTextView.class);
        target.firmwareTextView = Utils.findRequiredViewAsType(source, R.id.firmware_text_view, "field 'firmwareTextView'", LoaderTextView.class);
        target.deviceImageView = Utils.findRequiredViewAsType(source, R.id.device_image_view, "field 'deviceImageView'", CircleImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.setup_meter_button, "method 'onSetupMeterButtonClicked'");
        setupMeterButton = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a quick double tap gives one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetupMeterButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.deviceNameTextView = null;
        target.serialNumberTextView = null;
        target.firmwareTextView = null;
        target.deviceImageView = null;

        // Removing the listener drops the anonymous class's reference to the holder.
        setupMeterButton.setOnClickListener(null);
        setupMeterButton = null;

        this.target = null;
    }
}
