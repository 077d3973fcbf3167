/*
 * Looks up the fragment's grid and progress views by id in its root view and stores them in its
 * fields, then clears those fields on unbind. Each lookup throws, naming the field, if the view is
 * missing or of another type, and unbind throws if called a second time.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;

public class VirtualAlarmFragment_ViewBinding<T extends VirtualAlarmFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  protected T target;

  public VirtualAlarmFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWriteVariableRecyclerView = Utils.findRequiredViewAsType(source, R.id.virtual_alarm_recycler_view, "field 'mWriteVariableRecyclerView'", RecyclerView.class);
    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_layout, "field 'mProgressBarLayout'", LinearLayout.class);
    target.mProgressBarTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mProgressBarTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWriteVariableRecyclerView = null;
    target.mProgressBarLayout = null;
    target.mProgressBarTextView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
