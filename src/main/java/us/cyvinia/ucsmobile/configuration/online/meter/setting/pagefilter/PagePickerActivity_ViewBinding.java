/*
 * Binds the page picker RecyclerView and the toolbar of the activity's layout into its fields and
 * clears both on unbind.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class PagePickerActivity_ViewBinding<T extends PagePickerActivity> implements Unbinder {
  protected T target;

  public PagePickerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type fails the binding with an
    // exception naming the field.
    target.mPagePickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.page_picker_recycler_view, "field 'mPagePickerRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagePickerRecyclerView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
