/*
 * Connects AlarmStatusCardViewHolder's three view fields to the views with matching ids in the
 * item layout, and clears them again on unbind. ButterKnife.bind in the base holder constructor
 * creates this object, so the fields are set before any subclass constructor body runs.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class AlarmStatusCardViewHolder_ViewBinding<T extends AlarmStatusCardViewHolder> implements Unbinder {
    protected T target;

    public AlarmStatusCardViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class.
        target.mCardHeaderTextView = Utils.findRequiredViewAsType(source, R.id.card_header_text_view, "field 'mCardHeaderTextView'", TextView.class);
        target.mTriggeredCircle = Utils.findRequiredViewAsType(source, R.id.triggered_circle, "field 'mTriggeredCircle'", CircleView.class);
        target.mTriggeredTextView = Utils.findRequiredViewAsType(source, R.id.triggered_text_view, "field 'mTriggeredTextView'", LoaderTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCardHeaderTextView = null;
        target.mTriggeredCircle = null;
        target.mTriggeredTextView = null;

        this.target = null;
    }
}
