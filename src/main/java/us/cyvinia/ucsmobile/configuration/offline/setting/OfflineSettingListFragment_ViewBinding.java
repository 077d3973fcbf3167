/*
 * Binds the fragment's list and progress layout fields to views in the inflated layout, and clears
 * them again. Each lookup fails if the id is missing or the view has another type; unbind nulls
 * both fields and the target.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OfflineSettingListFragment_ViewBinding<T extends OfflineSettingListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OfflineSettingListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSettingRecyclerView = Utils.findRequiredViewAsType(source, R.id.setting_recycler_view, "field 'mSettingRecyclerView'", RecyclerView.class);
    target.mDeserializeLayout = Utils.findRequiredViewAsType(source, R.id.deserialize_progress_bar_layout, "field 'mDeserializeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSettingRecyclerView = null;
    target.mDeserializeLayout = null;

    this.target = null;
  }
}
