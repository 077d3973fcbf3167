/*
 * Looks up four views of a SettingFragment's layout by resource id and assigns them to the
 * fragment's fields, then clears them on unbind. Every lookup is required, so a layout missing any
 * of these ids fails in the constructor, and the quoted field name goes into that failure message.
 * unbind() works once per binding, because it nulls the stored target and a second call throws.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWriteVariableRecyclerView = Utils.findRequiredViewAsType(source, R.id.write_variable_recycler_view, "field 'mWriteVariableRecyclerView'", RecyclerView.class);
    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_layout, "field 'mProgressBarLayout'", LinearLayout.class);
    target.mProgressBarTextView = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar_text_view, "field 'mProgressBarTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bt_progress_bar, "field 'mProgressBar'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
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
