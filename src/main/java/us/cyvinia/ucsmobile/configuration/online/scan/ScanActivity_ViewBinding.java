/*
 * Connects ScanActivity's view fields to the views with matching ids under a given root, and wires
 * the retry and scan buttons to the activity's click handlers. unbind undoes all of this. Every
 * lookup is a required one, so the constructor fails through Utils if an id is missing or has the
 * wrong type. The two button views are kept so unbind can remove their listeners. After unbind the
 * target is null, so a second unbind throws.
 */
package us.cyvinia.ucsmobile.configuration.online.scan;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvinia.us.androidtoggleswitch.widgets.ToggleSwitch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import us.cyvinia.ucsmobile.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  /**
   * Kept for unbind and set to null there; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Retry button view, kept only so unbind can clear its click listener.
   */
  private View view2131755182;

  /**
   * Scan button view, kept only so unbind can clear its click listener.
   */
  private View view2131755193;

  public ScanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScanDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.scan_discovery_progress_bar_layout, "field 'mScanDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mScanDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.scan_progress_bar_text_view, "field 'mScanDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    // The retry button is fetched as a plain View first, so one instance serves the field cast,
    // the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(view, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    view2131755182 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mScanRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bt_relative_layout, "field 'mScanRelativeLayout'", RelativeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", RelativeLayout.class);
    target.mDeviceScannedRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_scanned_recycler_view, "field 'mDeviceScannedRecyclerView'", RecyclerView.class);
    target.mToTextView = Utils.findRequiredViewAsType(source, R.id.to_text_view, "field 'mToTextView'", TextView.class);
    target.mLastIpLayout = Utils.findRequiredViewAsType(source, R.id.last_ip_layout, "field 'mLastIpLayout'", LinearLayout.class);
    target.mIpToggleSwitch = Utils.findRequiredViewAsType(source, R.id.ip_toggle_switch, "field 'mIpToggleSwitch'", ToggleSwitch.class);
    target.mScanCardView = Utils.findRequiredViewAsType(source, R.id.scan_card_view, "field 'mScanCardView'", CardView.class);
    target.mNoDeviceFoundTextView = Utils.findRequiredViewAsType(source, R.id.no_device_found_text_view, "field 'mNoDeviceFoundTextView'", TextView.class);
    target.mFirstIpANumberEditText = Utils.findRequiredViewAsType(source, R.id.first_ip_a_number, "field 'mFirstIpANumberEditText'", MaterialEditText.class);
    target.mFirstIpBNumberEditText = Utils.findRequiredViewAsType(source, R.id.first_ip_b_number, "field 'mFirstIpBNumberEditText'", MaterialEditText.class);
    target.mFirstIpCNumberEditText = Utils.findRequiredViewAsType(source, R.id.first_ip_c_number, "field 'mFirstIpCNumberEditText'", MaterialEditText.class);
    target.mFirstIpDNumberEditText = Utils.findRequiredViewAsType(source, R.id.first_ip_d_number, "field 'mFirstIpDNumberEditText'", MaterialEditText.class);
    target.mLastIpANumberEditText = Utils.findRequiredViewAsType(source, R.id.last_ip_a_number, "field 'mLastIpANumberEditText'", MaterialEditText.class);
    target.mLastIpBNumberEditText = Utils.findRequiredViewAsType(source, R.id.last_ip_b_number, "field 'mLastIpBNumberEditText'", MaterialEditText.class);
    target.mLastIpCNumberEditText = Utils.findRequiredViewAsType(source, R.id.last_ip_c_number, "field 'mLastIpCNumberEditText'", MaterialEditText.class);
    target.mLastIpDNumberEditText = Utils.findRequiredViewAsType(source, R.id.last_ip_d_number, "field 'mLastIpDNumberEditText'", MaterialEditText.class);
    target.mPortNumberEditText = Utils.findRequiredViewAsType(source, R.id.port_number_edit_text, "field 'mPortNumberEditText'", MaterialEditText.class);
    // The scan button has no field in the activity; it is looked up only to attach
    // onScanButtonClicked.
    view = Utils.findRequiredView(source, R.id.scan_button, "method 'onScanButtonClicked'");
    view2131755193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScanButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, so the activity keeps no reference to
    // these views.
    target.mToolbar = null;
    target.mScanDiscoveryProgressBarLayout = null;
    target.mScanDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mScanRelativeLayout = null;
    target.mContentLayout = null;
    target.mDeviceScannedRecyclerView = null;
    target.mToTextView = null;
    target.mLastIpLayout = null;
    target.mIpToggleSwitch = null;
    target.mScanCardView = null;
    target.mNoDeviceFoundTextView = null;
    target.mFirstIpANumberEditText = null;
    target.mFirstIpBNumberEditText = null;
    target.mFirstIpCNumberEditText = null;
    target.mFirstIpDNumberEditText = null;
    target.mLastIpANumberEditText = null;
    target.mLastIpBNumberEditText = null;
    target.mLastIpCNumberEditText = null;
    target.mLastIpDNumberEditText = null;
    target.mPortNumberEditText = null;

    // Removing the listeners stops the buttons from calling into the target after unbind.
    view2131755182.setOnClickListener(null);
    view2131755182 = null;
    view2131755193.setOnClickListener(null);
    view2131755193 = null;

    // Clearing the target is what makes the check at the top throw on a repeated unbind.
    this.target = null;
  }
}
