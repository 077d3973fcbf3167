/*
 * Binds recycler_view_setting to mSettingRecyclerView for SettingListFragment or any subclass of
 * it. unbind clears the field and then the stored target.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class SettingListFragment_ViewBinding<T extends SettingListFragment> implements Unbinder {
  /**
   * Protected and generic so that a binding for a subclass can reuse this one.
   */
  protected T target;

  @UiThread
  public SettingListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSettingRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_setting, "field 'mSettingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The field is nulled before the target reference, so an unbind that fails between the two
    // steps leaves the target set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSettingRecyclerView = null;

    this.target = null;
  }
}
