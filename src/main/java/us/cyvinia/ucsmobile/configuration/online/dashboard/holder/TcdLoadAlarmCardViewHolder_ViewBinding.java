/*
 * Connects the six views of the load-alarm card to the holder's fields: the header, the grid, and
 * the two legend circle-and-text pairs. Each is looked up by id and cast to its declared type.
 * unbind sets all six fields and then its own target to null.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class TcdLoadAlarmCardViewHolder_ViewBinding<T extends TcdLoadAlarmCardViewHolder> implements Unbinder {
  protected T target;

  public TcdLoadAlarmCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCardHeaderTextView = Utils.findRequiredViewAsType(source, R.id.card_header_text_view, "field 'mCardHeaderTextView'", TextView.class);
    target.mTcdChannelAlarmStatusRecyclerView = Utils.findRequiredViewAsType(source, R.id.tcd_channel_alarm_status_recycler_view, "field 'mTcdChannelAlarmStatusRecyclerView'", RecyclerView.class);
    target.mTriggeredCircle = Utils.findRequiredViewAsType(source, R.id.triggered_circle, "field 'mTriggeredCircle'", CircleView.class);
    target.mTriggeredTextView = Utils.findRequiredViewAsType(source, R.id.triggered_text_view, "field 'mTriggeredTextView'", TextView.class);
    target.mNotTriggeredCircle = Utils.findRequiredViewAsType(source, R.id.not_triggered_circle, "field 'mNotTriggeredCircle'", CircleView.class);
    target.mNotTriggeredTextView = Utils.findRequiredViewAsType(source, R.id.not_triggered_text_view, "field 'mNotTriggeredTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardHeaderTextView = null;
    target.mTcdChannelAlarmStatusRecyclerView = null;
    target.mTriggeredCircle = null;
    target.mTriggeredTextView = null;
    target.mNotTriggeredCircle = null;
    target.mNotTriggeredTextView = null;

    this.target = null;
  }
}
