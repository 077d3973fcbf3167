/*
 * Binds PhysicalWiringActivity's views: it finds each required view in the source view, assigns it
 * to the activity field, and attaches debounced click listeners to the retry, previous and next
 * buttons. unbind reverses all of this once, clearing the fields and listeners and dropping the
 * target.
 */
package us.cyvinia.ucsmobile.checkwiring.physicalWiring;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class PhysicalWiringActivity_ViewBinding<T extends PhysicalWiringActivity> implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * The three button views are kept so that unbind can detach their click listeners.
   */
  private View retryConnectButtonView;

  private View previousButtonView;

  private View nextButtonView;

  public PhysicalWiringActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception thrown when the view is missing or has
    // the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(view, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    retryConnectButtonView = view;
    // The debouncing listener ignores rapid repeat clicks before it calls the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mPhysicalWiringLayout = Utils.findRequiredViewAsType(source, R.id.physical_wiring_layout, "field 'mPhysicalWiringLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.walkthrough_viewpager, "field 'mViewPager'", ViewPager.class);
    // The previous button is wired to onSkipButtonClick, which steps the pager back.
    view = Utils.findRequiredView(source, R.id.previous_button, "field 'mPreviousButton' and method 'onSkipButtonClick'");
    target.mPreviousButton = Utils.castView(view, R.id.previous_button, "field 'mPreviousButton'", ImageButton.class);
    previousButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'onNextButtonClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", ImageButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the fields below are already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mPhysicalWiringLayout = null;
    target.mViewPager = null;
    target.mPreviousButton = null;
    target.mNextButton = null;

    // Detaching the listeners drops their references to the activity held through the anonymous
    // classes.
    retryConnectButtonView.setOnClickListener(null);
    retryConnectButtonView = null;
    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    this.target = null;
  }
}
