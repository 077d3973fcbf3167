/*
 * Assigns the six view fields of BaseBlockAlarmCardViewHolder from the item layout and clears them
 * on unbind. It runs inside ButterKnife.bind in the base holder constructor, which is why the
 * subclass constructor can already configure the recycler view. The target stays referenced until
 * unbind, which nulls every field and then the target.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class BaseBlockAlarmCardViewHolder_ViewBinding<T extends BaseBlockAlarmCardViewHolder> implements Unbinder {
    protected T target;

    public BaseBlockAlarmCardViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class stops holder
        // construction with an exception whose message names the field.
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
        // Guards against a second unbind; target was cleared by the first, so this one throws
        // instead of touching a released holder.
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
