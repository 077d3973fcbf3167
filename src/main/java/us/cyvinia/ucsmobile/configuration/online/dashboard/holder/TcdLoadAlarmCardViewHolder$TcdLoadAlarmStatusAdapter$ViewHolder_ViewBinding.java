/*
 * Wires the two views of one alarm-status grid row into the row holder's fields and clears them
 * again. The constructor looks up each view by id in the given row view and casts it to its field
 * type. unbind nulls both fields and then drops the target.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class TcdLoadAlarmCardViewHolder$TcdLoadAlarmStatusAdapter$ViewHolder_ViewBinding<T extends TcdLoadAlarmCardViewHolder.TcdLoadAlarmStatusAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TcdLoadAlarmCardViewHolder$TcdLoadAlarmStatusAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.alarmStatusCircleView = Utils.findRequiredViewAsType(source, R.id.alarm_status_triggered_circle_view, "field 'alarmStatusCircleView'", CircleView.class);
    target.loadAlarmStatusTextView = Utils.findRequiredViewAsType(source, R.id.alarm_status_text_view, "field 'loadAlarmStatusTextView'", LoaderTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alarmStatusCircleView = null;
    target.loadAlarmStatusTextView = null;

    this.target = null;
  }
}
