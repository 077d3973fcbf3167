/*
 * Connects WiringStatusActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners for retry, apply and
 * undo that call the activity's handlers. unbind reverses all of this by clearing the fields and
 * detaching the listeners, and it can run only once: a second call throws. The three view fields
 * keep the clicked views so that unbind can reach them.
 */
package us.cyvinia.ucsmobile.checkwiring.wiringconf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class WiringStatusActivity_ViewBinding<T extends WiringStatusActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it has already run.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the retry button's click listener; the next two fields do
   * the same for the apply and undo buttons.
   */
  private View view2131296645;

  private View view2131296311;

  private View view2131296857;

  public WiringStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // class, so a layout mismatch fails at bind time rather than on first use. The quoted name
    // appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBTDiscoveryProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_discovery_progress_bar_layout, "field 'mBTDiscoveryProgressBarLayout'", LinearLayout.class);
    target.mBTDiscoveryTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mBTDiscoveryTextView'", TextView.class);
    target.mBTDisabledLayout = Utils.findRequiredViewAsType(source, R.id.bt_disabled_layout, "field 'mBTDisabledLayout'", LinearLayout.class);
    // The retry button is both a field and a click target, so it is looked up once and the same
    // View receives the cast and the listener.
    view = Utils.findRequiredView(source, R.id.retry_connect_button, "field 'mRetryConnectButton' and method 'onRetryConnectButtonClicked'");
    target.mRetryConnectButton = Utils.castView(view, R.id.retry_connect_button, "field 'mRetryConnectButton'", Button.class);
    view2131296645 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onRetryConnectButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryConnectButtonClicked();
      }
    });
    target.mWiringStatusLayout = Utils.findRequiredViewAsType(source, R.id.wiring_status_layout, "field 'mWiringStatusLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_fix_wiring_button, "field 'mApplyFixWiringButton' and method 'onApplyFixWiringButtonClicked'");
    target.mApplyFixWiringButton = Utils.castView(view, R.id.apply_fix_wiring_button, "field 'mApplyFixWiringButton'", Button.class);
    view2131296311 = view;
    // The debounce also means a double tap on apply does not start two writes and two progress
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyFixWiringButtonClicked();
      }
    });
    target.mMeterBackDiagramLayout = Utils.findRequiredViewAsType(source, R.id.wm15_diagram_arrow_back, "field 'mMeterBackDiagramLayout'", LinearLayout.class);
    target.label_fix_virtual_l1 = Utils.findRequiredViewAsType(source, R.id.label_fix_virtual_l1, "field 'label_fix_virtual_l1'", TextView.class);
    target.label_fix_virtual_l2 = Utils.findRequiredViewAsType(source, R.id.label_fix_virtual_l2, "field 'label_fix_virtual_l2'", TextView.class);
    target.label_fix_virtual_l3 = Utils.findRequiredViewAsType(source, R.id.label_fix_virtual_l3, "field 'label_fix_virtual_l3'", TextView.class);
    target.image_fix_virtual_i1 = Utils.findRequiredViewAsType(source, R.id.image_fix_virtual_i1, "field 'image_fix_virtual_i1'", ImageView.class);
    target.image_fix_virtual_i2 = Utils.findRequiredViewAsType(source, R.id.image_fix_virtual_i2, "field 'image_fix_virtual_i2'", ImageView.class);
    target.image_fix_virtual_i3 = Utils.findRequiredViewAsType(source, R.id.image_fix_virtual_i3, "field 'image_fix_virtual_i3'", ImageView.class);
    target.label_fix_virtual_i1 = Utils.findRequiredViewAsType(source, R.id.label_fix_virtual_i1, "field 'label_fix_virtual_i1'", TextView.class);
    target.label_fix_virtual_i2 = Utils.findRequiredViewAsType(source, R.id.label_fix_virtual_i2, "field 'label_fix_virtual_i2'", TextView.class);
    target.label_fix_virtual_i3 = Utils.findRequiredViewAsType(source, R.id.label_fix_virtual_i3, "field 'label_fix_virtual_i3'", TextView.class);
    // Undo has no field in the activity, so only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.undo_button, "method 'onUndoButtonClicked'");
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after construction failed, is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be released together with the layout.
    target.mToolbar = null;
    target.mBTDiscoveryProgressBarLayout = null;
    target.mBTDiscoveryTextView = null;
    target.mBTDisabledLayout = null;
    target.mRetryConnectButton = null;
    target.mWiringStatusLayout = null;
    target.mApplyFixWiringButton = null;
    target.mMeterBackDiagramLayout = null;
    target.label_fix_virtual_l1 = null;
    target.label_fix_virtual_l2 = null;
    target.label_fix_virtual_l3 = null;
    target.image_fix_virtual_i1 = null;
    target.image_fix_virtual_i2 = null;
    target.image_fix_virtual_i3 = null;
    target.label_fix_virtual_i1 = null;
    target.label_fix_virtual_i2 = null;
    target.label_fix_virtual_i3 = null;

    // Removing the listeners ensures the views no longer reach the activity through the anonymous
    // listeners, which capture target.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;

    this.target = null;
  }
}
