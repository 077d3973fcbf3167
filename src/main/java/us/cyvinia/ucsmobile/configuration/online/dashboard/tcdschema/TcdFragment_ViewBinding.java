/*
 * Binds TcdFragment's three layout fields and the create topology button click to views found in
 * the source view, and undoes all of it in unbind. The constructor fills the fields and sets the
 * listener, and unbind clears them and may run only once.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdFragment_ViewBinding<T extends TcdFragment> implements Unbinder {
  protected T target;

  private View createTopologyButton;

  public TcdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that message.
    target.mTcdNestedScrollView = Utils.findRequiredViewAsType(source, R.id.tcd_nested_scroll_view, "field 'mTcdNestedScrollView'", NestedScrollView.class);
    target.mBTReadingProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_reading_progress_bar_layout, "field 'mBTReadingProgressBarLayout'", LinearLayout.class);
    target.mMissingTopologyConfigLayout = Utils.findRequiredViewAsType(source, R.id.missing_topology_configuration_layout, "field 'mMissingTopologyConfigLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_topology_button, "method 'onCreateTopologyButtonClicked'");
    createTopologyButton = view;
    // The debouncing listener ignores repeated clicks that come in a rapid burst, so one tap opens
    // the configuration screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTopologyButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTcdNestedScrollView = null;
    target.mBTReadingProgressBarLayout = null;
    target.mMissingTopologyConfigLayout = null;

    // Removing the listener stops the button from holding a reference to the fragment.
    createTopologyButton.setOnClickListener(null);
    createTopologyButton = null;

    this.target = null;
  }
}
