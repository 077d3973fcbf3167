/*
 * Fills CheckWiringInfoCardViewHolder's four view fields from the item layout when
 * ButterKnife.bind runs in the base holder constructor, and releases them on unbind. After unbind
 * the holder's fields are null, so setDataOnView must not run on that holder again.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;

public class CheckWiringInfoCardViewHolder_ViewBinding<T extends CheckWiringInfoCardViewHolder> implements Unbinder {
    protected T target;

    public CheckWiringInfoCardViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.checkWiringContainerLayout = Utils.findRequiredViewAsType(source, R.id.check_wiring_container_layout, "field 'checkWiringContainerLayout'", RelativeLayout.class);
        // The header line is looked up as a plain View, matching its field type, so no class check
        // is made for it. The other three are checked against their declared classes.
        target.headTopLineView = Utils.findRequiredView(source, R.id.head_top_line, "field 'headTopLineView'");
        target.checkWiringStateTextView = Utils.findRequiredViewAsType(source, R.id.check_wiring_state_text_view, "field 'checkWiringStateTextView'", LoaderTextView.class);
        target.undoButton = Utils.findRequiredViewAsType(source, R.id.undo_button, "field 'undoButton'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkWiringContainerLayout = null;
        target.headTopLineView = null;
        target.checkWiringStateTextView = null;
        target.undoButton = null;

        this.target = null;
    }
}
