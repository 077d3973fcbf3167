/*
 * Binds MeterConfigurationActivity's view fields from its inflated layout and routes retry button
 * clicks to onRetryConnectButtonClicked. The constructor looks up each required view and stores it
 * on the target. unbind reverses this by nulling the fields and removing the click listener, and
 * it may run only once per binding.
 */
package us.cyvinia.ucsmobile.configuration.online.meter;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class MeterConfigurationActivity_ViewBinding<T extends MeterConfigurationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the retry button.
   */
  private View view2131296645;

  public MeterConfigurationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    // The button is looked up as a plain View because it serves both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(view, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    view2131296645 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
    // start two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mMeterScrollView = Utils.findRequiredViewAsType(source, R.id.meter_scrollview, "field 'mMeterScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mMeterScrollView = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
