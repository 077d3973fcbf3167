/*
 * Connects an ApplyConfigurationActivity to its inflated layout. The constructor looks up every
 * required view by id and assigns it to the activity's fields. It also attaches debounced click
 * listeners that call the retry and back-to-configuration handlers. unbind reverses all of this
 * and may be called only once per binding.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth.apply;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;

public class ApplyConfigurationActivity_ViewBinding<T extends ApplyConfigurationActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the clicked views so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view2131296645;

  private View view2131296317;

  public ApplyConfigurationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong type, so
    // a layout change without a matching id fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    target.mBTRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bt_relative_layout, "field 'mBTRelativeLayout'", RelativeLayout.class);
    target.mBTWriteLayout = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_layout, "field 'mBTWriteLayout'", LinearLayout.class);
    target.mBTWriteTextView = Utils.findRequiredViewAsType(source, R.id.bt_write_progress_bar_text_view, "field 'mBTWriteTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
    target.mIndefiniteProgressBar = Utils.findRequiredViewAsType(source, R.id.bt_indefinite_progress_bar, "field 'mIndefiniteProgressBar'", CircularProgressBar.class);
    target.mAppliedConfigurationLayout = Utils.findRequiredViewAsType(source, R.id.applied_configuration_layout, "field 'mAppliedConfigurationLayout'", LinearLayout.class);
    target.mAppliedConfigurationTextView = Utils.findRequiredViewAsType(source, R.id.applied_configuration_text_view, "field 'mAppliedConfigurationTextView'", TextView.class);
    target.mAppliedConfigurationImageView = Utils.findRequiredViewAsType(source, R.id.applied_configuration_image_view, "field 'mAppliedConfigurationImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "method 'onRetryConnectButtonClicked'");
    view2131296645 = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a double tap does not trigger two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryConnectButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_config_button, "method 'onBackToConfigButtonClicked'");
    view2131296317 = view;
    // This listener calls onBackToConfigButtonClicked, which finishes the activity, with the same
    // debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToConfigButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mBTRelativeLayout = null;
    target.mBTWriteLayout = null;
    target.mBTWriteTextView = null;
    target.mProgressBar = null;
    target.mIndefiniteProgressBar = null;
    target.mAppliedConfigurationLayout = null;
    target.mAppliedConfigurationTextView = null;
    target.mAppliedConfigurationImageView = null;

    // Detaching the listeners drops the anonymous classes' hold on the target activity.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
