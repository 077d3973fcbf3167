/*
 * Connects the activity's views from the inflated layout to its fields and sends retry-button
 * clicks to onRetryConnectButtonClicked. unbind undoes this. The constructor looks up each view by
 * id and fails if one is missing or has the wrong type. It keeps the button view so unbind can
 * remove its click listener. unbind nulls every field the constructor set and then the target, so
 * a second call throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module;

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

@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public class ModuleConfigurationActivity_ViewBinding<T extends ModuleConfigurationActivity> implements Unbinder {
  protected T target;

  // Kept apart from target.mRetryConnectButton so the listener can still be removed after the
  // target's fields are nulled.
  private View retryConnectButtonView;

  public ModuleConfigurationActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(view, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(view, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(view, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    // The description names both the field and the click method, and it appears in the error if
    // the id is absent.
    View buttonView = Utils.findRequiredView(view, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(buttonView, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    retryConnectButtonView = buttonView;
    // A debouncing listener so rapid repeated taps do not each restart the connection.
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mModuleScrollView = Utils.findRequiredViewAsType(view, R.id.module_configuration_scrollview, "field 'mModuleScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so this guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mModuleScrollView = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    retryConnectButtonView.setOnClickListener(null);
    retryConnectButtonView = null;


    this.target = null;
  }
}
