/*
 * Binds the four views of the offline setting screen onto an OfflineSettingFragment and releases
 * them again. The constructor looks up each view by id in the given root view and stores it in the
 * fragment's field. unbind nulls those fields and forgets the fragment, so it can run only once
 * after construction.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;

public class OfflineSettingFragment_ViewBinding<T extends OfflineSettingFragment> implements Unbinder {
  protected T target;

  public OfflineSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, so
    // the layout must contain all four views.
    target.mWriteVariableRecyclerView = Utils.findRequiredViewAsType(source, R.id.write_variable_recycler_view, "field 'mWriteVariableRecyclerView'", RecyclerView.class);
    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_layout, "field 'mProgressBarLayout'", LinearLayout.class);
    target.mProgressBarTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mProgressBarTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWriteVariableRecyclerView = null;
    target.mProgressBarLayout = null;
    target.mProgressBarTextView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
