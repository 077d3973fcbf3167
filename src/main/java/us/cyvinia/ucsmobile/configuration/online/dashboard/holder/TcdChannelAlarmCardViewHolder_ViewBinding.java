/*
 * Connects the alarm card holder's six view fields to the views with matching ids under source.
 * Each lookup fails at once if the view is missing or has another type, so the layout must contain
 * all six. unbind sets every field and the stored target to null, which releases the views. A
 * second call then throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class TcdChannelAlarmCardViewHolder_ViewBinding<T extends TcdChannelAlarmCardViewHolder> implements Unbinder {
  protected T target;

  public TcdChannelAlarmCardViewHolder_ViewBinding(T target, View source) {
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
    // Rejects a repeated unbind, because the first call already set the target to null.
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
