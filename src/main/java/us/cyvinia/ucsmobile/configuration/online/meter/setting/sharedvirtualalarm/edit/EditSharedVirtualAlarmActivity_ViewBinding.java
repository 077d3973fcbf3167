/*
 * Wires an EditSharedVirtualAlarmActivity to its layout. The constructor looks up each required
 * view by id and casts it into the matching field, then attaches a debounced click listener to the
 * retry button that calls onRetryConnectButtonClicked. unbind reverses this by nulling the fields,
 * removing the listener and dropping the target, and it may run only once.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class EditSharedVirtualAlarmActivity_ViewBinding<T extends EditSharedVirtualAlarmActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the retry button so that unbind can detach its click listener.
   */
  private View view2131296645;

  public EditSharedVirtualAlarmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(view, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    view2131296645 = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap does not start
    // two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mEditVirtualAlarmRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_virtual_alarm_recycler_view, "field 'mEditVirtualAlarmRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mEditVirtualAlarmRecyclerView = null;

    // Removing the listener means the button no longer references the activity through this
    // binding.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
