/*
 * Assigns the circle and label of one alarm grid cell inside BaseBlockAlarmCardViewHolder's
 * adapter, and clears them on unbind. The cell ViewHolder constructor reaches it through
 * ButterKnife.bind, so both fields are ready before onBindViewHolder uses them.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class BaseBlockAlarmCardViewHolder$TcdLoadAlarmStatusAdapter$ViewHolder_ViewBinding<T extends BaseBlockAlarmCardViewHolder.TcdLoadAlarmStatusAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public BaseBlockAlarmCardViewHolder$TcdLoadAlarmStatusAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Lookup is by id within the inflated item_tcd_alarm_status view; a missing or mistyped
        // view makes constructing the cell holder fail.
        target.alarmStatusCircleView = Utils.findRequiredViewAsType(source, R.id.alarm_status_triggered_circle_view, "field 'alarmStatusCircleView'", CircleView.class);
        target.alarmStatusTextView = Utils.findRequiredViewAsType(source, R.id.alarm_status_text_view, "field 'alarmStatusTextView'", LoaderTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.alarmStatusCircleView = null;
        target.alarmStatusTextView = null;

        this.target = null;
    }
}
