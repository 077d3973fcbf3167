/*
 * Looks up the fragment's list, progress layout, progress text and progress bar views and assigns
 * them to its fields. On unbind it nulls them all, so the fragment stops referencing destroyed
 * views.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;

public class OfflineVirtualAlarmFragment_ViewBinding<T extends OfflineVirtualAlarmFragment> implements Unbinder {
  protected T target;

  public OfflineVirtualAlarmFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a required id is absent from the layout or refers to a view of a different type.
    target.mWriteVariableRecyclerView = Utils.findRequiredViewAsType(source, R.id.virtual_alarm_recycler_view, "field 'mWriteVariableRecyclerView'", RecyclerView.class);
    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_layout, "field 'mProgressBarLayout'", LinearLayout.class);
    target.mProgressBarTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mProgressBarTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWriteVariableRecyclerView = null;
    target.mProgressBarLayout = null;
    target.mProgressBarTextView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
