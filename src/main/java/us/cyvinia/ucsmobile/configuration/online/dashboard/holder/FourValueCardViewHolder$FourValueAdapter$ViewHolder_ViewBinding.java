/*
 * Finds the key and value views of one FourValueAdapter row by id and stores them in the row
 * holder's fields. unbind clears them and can run only once; a second call throws
 * IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;

public class FourValueCardViewHolder$FourValueAdapter$ViewHolder_ViewBinding<T extends FourValueCardViewHolder.FourValueAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FourValueCardViewHolder$FourValueAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.keyTextView = Utils.findRequiredViewAsType(source, R.id.key_text_view, "field 'keyTextView'", TextView.class);
        // value_text_view in item_simple_value must be a LoaderTextView, or this lookup throws
        // naming valueTextView.
        target.valueTextView = Utils.findRequiredViewAsType(source, R.id.value_text_view, "field 'valueTextView'", LoaderTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.keyTextView = null;
        target.valueTextView = null;

        this.target = null;
    }
}
