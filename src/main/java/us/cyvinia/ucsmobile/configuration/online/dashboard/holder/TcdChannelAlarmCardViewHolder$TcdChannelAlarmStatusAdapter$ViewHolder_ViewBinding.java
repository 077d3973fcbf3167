/*
 * Connects a status cell's circle and label fields to the views with matching ids in the cell
 * layout. Each lookup fails at once if the view is missing or has another type. unbind sets both
 * fields and the target to null, and a repeated call throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class TcdChannelAlarmCardViewHolder$TcdChannelAlarmStatusAdapter$ViewHolder_ViewBinding<T extends TcdChannelAlarmCardViewHolder.TcdChannelAlarmStatusAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TcdChannelAlarmCardViewHolder$TcdChannelAlarmStatusAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.alarmStatusCircleView = Utils.findRequiredViewAsType(source, R.id.alarm_status_triggered_circle_view, "field 'alarmStatusCircleView'", CircleView.class);
    target.channelAlarmStatusTextView = Utils.findRequiredViewAsType(source, R.id.alarm_status_text_view, "field 'channelAlarmStatusTextView'", LoaderTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alarmStatusCircleView = null;
    target.channelAlarmStatusTextView = null;

    this.target = null;
  }
}
