/*
 * Connects ConfigurationListFragment to its inflated layout. The constructor looks up the list and
 * empty-state views and wires the create button to onCreateConfigurationButtonClicked, and unbind
 * undoes all of this exactly once.
 */
package us.cyvinia.ucsmobile.configuration.offline.config.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class ConfigurationListFragment_ViewBinding<T extends ConfigurationListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the create button.
   */
  private View view2131296405;

  public ConfigurationListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type.
    // The quoted text names the field in that error.
    target.mConfigurationRecyclerView = Utils.findRequiredViewAsType(source, R.id.configuration_recycler_view, "field 'mConfigurationRecyclerView'", RecyclerView.class);
    target.mEmptyConfigurationListLayout = Utils.findRequiredViewAsType(source, R.id.empty_configuration_list_layout, "field 'mEmptyConfigurationListLayout'", LinearLayout.class);
    view2131296405 = Utils.findRequiredView(source, R.id.create_configuration_button, "method 'onCreateConfigurationButtonClicked'");
    // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a quick
    // double tap reaches the fragment once.
    view2131296405.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateConfigurationButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConfigurationRecyclerView = null;
    target.mEmptyConfigurationListLayout = null;

    view2131296405.setOnClickListener(null);
    view2131296405 = null;

    this.target = null;
  }
}
