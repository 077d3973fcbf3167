/*
 * Binds the views of BTConnectActivity's layout to its package-visible fields and wires the retry
 * button's click to onRetryConnectButtonClicked through a debouncing listener. The constructor
 * looks up each view by id in source and fails if a required view is missing or has the wrong
 * type. unbind nulls every field, removes the click listener and clears target, so a second unbind
 * throws.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class BTConnectActivity_ViewBinding<T extends BTConnectActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the retry button so unbind can remove the listener set on it.
   */
  private View view2131296645;

  public BTConnectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    // The view is looked up once and then cast, because the same instance is needed both for the
    // field and for the click listener.
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(view, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    view2131296645 = view;
    // The debouncing listener filters out repeated rapid clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mBTViewPager = Utils.findRequiredViewAsType(source, R.id.bt_viewpager, "field 'mBTViewPager'", ViewPager.class);
    target.mBTRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bt_relative_layout, "field 'mBTRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mTabLayout = null;
    target.mBTViewPager = null;
    target.mBTRelativeLayout = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
