/*
 * Connects TcdChannelActivity to its layout. The constructor looks up each annotated view in the
 * source view, stores it in the activity's fields, then attaches click listeners that forward to
 * the create-group, FAB and done handlers. unbind reverses all of it exactly once. The three view
 * fields keep the clicked views so their listeners can be removed later.
 */
package us.cyvinia.ucsmobile.tcd.channel;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;

import us.cyvinia.ucsmobile.R;

public class TcdChannelActivity_ViewBinding<T extends TcdChannelActivity> implements Unbinder {
  /**
   * Cleared by unbind, and its null value marks that the bindings are gone.
   */
  protected T target;

  private View view2131296407;

  private View view2131296462;

  private View view2131296445;

  public TcdChannelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type, naming the
    // field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTcdChannelFrameLayout = Utils.findRequiredViewAsType(source, R.id.tcd_channel_fragment_container, "field 'mTcdChannelFrameLayout'", FrameLayout.class);
    target.mFabToolbarLayout = Utils.findRequiredViewAsType(source, R.id.fabtoolbar, "field 'mFabToolbarLayout'", FABToolbarLayout.class);
    target.mChargePhaseLayout = Utils.findRequiredViewAsType(source, R.id.charge_phase_layout, "field 'mChargePhaseLayout'", LinearLayout.class);
    target.mChargePhaseImageView = Utils.findRequiredViewAsType(source, R.id.charge_phase_image_view, "field 'mChargePhaseImageView'", ImageView.class);
    target.mChargePhaseTextView = Utils.findRequiredViewAsType(source, R.id.charge_phase_text_view, "field 'mChargePhaseTextView'", TextView.class);
    // The create-group button is both a bound field and a click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.create_group_button, "field 'mCreateGroupButton' and method 'onCreateGroupButtonClicked'");
    target.mCreateGroupButton = Utils.castView(view, R.id.create_group_button, "field 'mCreateGroupButton'", Button.class);
    view2131296407 = view;
    // Debouncing listeners drop rapid repeat clicks, so one tap fires the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGroupButtonClicked();
      }
    });
    // The FAB has no field; only its listener is bound, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.fabtoolbar_fab, "method 'onTabToolbarFabButtonClicked'");
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabToolbarFabButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done_group_creation_button, "method 'onDoneGroupCreationButtonClicked'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneGroupCreationButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTcdChannelFrameLayout = null;
    target.mFabToolbarLayout = null;
    target.mChargePhaseLayout = null;
    target.mChargePhaseImageView = null;
    target.mChargePhaseTextView = null;
    target.mCreateGroupButton = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous classes.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;

    this.target = null;
  }
}
