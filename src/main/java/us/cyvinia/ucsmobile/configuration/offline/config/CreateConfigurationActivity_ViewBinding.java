/*
 * Finds the toolbar and nested scroll view in the given root view and stores them on the Activity,
 * and unbind nulls them again. Both lookups are required, so a missing id or a wrong view type
 * fails at construction.
 */
package us.cyvinia.ucsmobile.configuration.offline.config;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class CreateConfigurationActivity_ViewBinding<T extends CreateConfigurationActivity> implements Unbinder {
  protected T target;

  public CreateConfigurationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOfflineNestedScrollView = Utils.findRequiredViewAsType(source, R.id.offline_nested_scroll_view, "field 'mOfflineNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOfflineNestedScrollView = null;
  }
}
