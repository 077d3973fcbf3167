/*
 * Binds OfflineConfigurationActivity's views through Butter Knife. The constructor finds the
 * toolbar and add button in the source view, stores them in the activity's fields, and routes
 * debounced clicks on the button to onConfigurationAddButtonClicked. unbind reverses all of this
 * and may run only once.
 */
package us.cyvinia.ucsmobile.configuration.offline;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OfflineConfigurationActivity_ViewBinding<T extends OfflineConfigurationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131296391;

  public OfflineConfigurationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView throws if the layout lacks this id, so a missing button fails at bind time
    // rather than on click.
    view = Utils.findRequiredView(source, R.id.configuration_add_button, "field 'mConfigurationAddButton' and method 'onConfigurationAddButtonClicked'");
    target.mConfigurationAddButton = Utils.castView(view, R.id.configuration_add_button, "field 'mConfigurationAddButton'", FloatingActionButton.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfigurationAddButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mConfigurationAddButton = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;

    this.target = null;
  }
}
