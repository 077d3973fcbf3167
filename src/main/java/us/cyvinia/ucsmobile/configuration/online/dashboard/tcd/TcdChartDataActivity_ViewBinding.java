/*
 * Binds the chart activity's view fields to views found in the given source view and routes the
 * retry button's clicks to onRetryConnectButtonClicked; unbind reverses both. Every lookup uses
 * the required variants, so a missing or wrongly typed view fails during binding rather than
 * leaving a null field. The button view is kept in a field so that unbind can detach its listener.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcd;

import android.support.v7.widget.CardView;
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

public class TcdChartDataActivity_ViewBinding<T extends TcdChartDataActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the retry button's view until unbind removes its click listener.
   */
  private View view2131296645;

  public TcdChartDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(view, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    view2131296645 = view;
    // The debouncing listener collapses quick repeated taps, so one burst of clicks normally
    // starts a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mTcdDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.tcd_data_recycler_view, "field 'mTcdDataRecyclerView'", RecyclerView.class);
    target.mTcdWarningCardView = Utils.findRequiredViewAsType(source, R.id.tcd_warning_card_view, "field 'mTcdWarningCardView'", CardView.class);
    target.mTcdWarningTextView = Utils.findRequiredViewAsType(source, R.id.tcd_warning_text_view, "field 'mTcdWarningTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed only once; target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mTcdDataRecyclerView = null;
    target.mTcdWarningCardView = null;
    target.mTcdWarningTextView = null;

    // Removing the listener drops the view's reference to the click callback, which itself refers
    // to the activity.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
