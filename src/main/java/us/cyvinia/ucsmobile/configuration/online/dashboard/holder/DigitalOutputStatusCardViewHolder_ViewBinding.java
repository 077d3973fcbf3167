/*
 * Wires the three bound fields of DigitalOutputStatusCardViewHolder to views found by id under the
 * holder's root view, and clears them again on unbind.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class DigitalOutputStatusCardViewHolder_ViewBinding<T extends DigitalOutputStatusCardViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DigitalOutputStatusCardViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent from the inflated
        // layout or the view has another class. The layout used for this holder must therefore
        // hold all three ids.
        target.mCardHeaderTextView = Utils.findRequiredViewAsType(source, R.id.card_header_text_view, "field 'mCardHeaderTextView'", TextView.class);
        target.mTriggeredCircle = Utils.findRequiredViewAsType(source, R.id.triggered_circle, "field 'mTriggeredCircle'", CircleView.class);
        target.mTriggeredTextView = Utils.findRequiredViewAsType(source, R.id.triggered_text_view, "field 'mTriggeredTextView'", LoaderTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCardHeaderTextView = null;
        target.mTriggeredCircle = null;
        target.mTriggeredTextView = null;

        this.target = null;
    }
}
