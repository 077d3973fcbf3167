/*
 * Binds TcdSettingActivity's view fields from a layout root and connects three buttons to its
 * click handlers; unbind undoes both. Every lookup in the constructor is required. A layout that
 * lacks one of these ids, or holds a view of another type there, makes binding fail with a message
 * naming the field or method that needed it. The button views are kept only so unbind can take
 * their listeners off. unbind clears target last, and that null is how a second unbind is caught.
 */
package us.cyvinia.ucsmobile.tcd.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdSettingActivity_ViewBinding<T extends TcdSettingActivity> implements Unbinder {
    protected T target;

    private View view2131296650;

    private View view2131296758;

    private View view2131296371;

    public TcdSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTcdSingleImageView = Utils.findRequiredViewAsType(source, R.id.tcd_single_image_view, "field 'mTcdSingleImageView'", ImageView.class);
        target.mMiddleSingleTextView = Utils.findRequiredViewAsType(source, R.id.middle_single_text_view, "field 'mMiddleSingleTextView'", TextView.class);
        target.mTopRightSingleTextView = Utils.findRequiredViewAsType(source, R.id.top_right_single_text_view, "field 'mTopRightSingleTextView'", TextView.class);
        target.mTcdSingleOrderHigherNumberTextView = Utils.findRequiredViewAsType(source, R.id.tcd_single_order_higher_number_text_view, "field 'mTcdSingleOrderHigherNumberTextView'", TextView.class);
        target.mTcdSingleOrderLowerNumberTextView = Utils.findRequiredViewAsType(source, R.id.tcd_single_order_lower_number_text_view, "field 'mTcdSingleOrderLowerNumberTextView'", TextView.class);
        target.mTcdSingleOrderArrowImageView = Utils.findRequiredViewAsType(source, R.id.tcd_single_order_arrow_image_view, "field 'mTcdSingleOrderArrowImageView'", ImageView.class);
        target.mTcdSingleChannelOrderLayout = Utils.findRequiredViewAsType(source, R.id.tcd_single_channel_order_layout, "field 'mTcdSingleChannelOrderLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rotate_tcd_button, "method 'onRotateTcdButtonClicked'");
        view2131296650 = view;
        // DebouncingOnClickListener drops a click that comes right after another one it handled,
        // so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRotateTcdButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_channel_order_tcd_button, "method 'onSwitchChannelOrderTcdButtonClicked'");
        view2131296758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSwitchChannelOrderTcdButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.channel_setting_tcd_button, "method 'onChannelSettingTcdButtonClicked'");
        view2131296371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChannelSettingTcdButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's view fields are cleared, so the activity must not use them after
        // unbinding.
        target.mToolbar = null;
        target.mTcdSingleImageView = null;
        target.mMiddleSingleTextView = null;
        target.mTopRightSingleTextView = null;
        target.mTcdSingleOrderHigherNumberTextView = null;
        target.mTcdSingleOrderLowerNumberTextView = null;
        target.mTcdSingleOrderArrowImageView = null;
        target.mTcdSingleChannelOrderLayout = null;

        // Each listener is removed before its reference is dropped, because afterwards this object
        // has no way to reach that button.
        view2131296650.setOnClickListener(null);
        view2131296650 = null;
        view2131296758.setOnClickListener(null);
        view2131296758 = null;
        view2131296371.setOnClickListener(null);
        view2131296371 = null;

        this.target = null;
    }
}
