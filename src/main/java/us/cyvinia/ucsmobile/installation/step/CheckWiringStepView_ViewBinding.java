/*
 * Fills and clears the view fields that CheckWiringStepView adds, and extends the base binding so
 * the superclass fields are looked up first from the same source view. Each lookup is required, so
 * a layout missing one of these ids fails at bind time.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class CheckWiringStepView_ViewBinding<T extends CheckWiringStepView> extends SimpleStepView_ViewBinding<T> {

    public CheckWiringStepView_ViewBinding(T target, View source) {
        super(target, source);

        target.mBottomInfoLayout = Utils.findRequiredViewAsType(source, R.id.step_bottom_info_layout,
                "field 'mBottomInfoLayout'", LinearLayout.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.step_description_text_view,
                "field 'mDescriptionTextView'", TextView.class);
        target.mStepFinishButton = Utils.findRequiredViewAsType(source, R.id.step_finish_button,
                "field 'mStepFinishButton'", Button.class);
    }

    @Override
    public void unbind() {
        // Reads the target before super.unbind, because that call nulls this.target and throws if
        // the bindings were already cleared. The fields below are therefore reset only once.
        T target = this.target;

        super.unbind();

        target.mBottomInfoLayout = null;
        target.mDescriptionTextView = null;
        target.mStepFinishButton = null;
    }
}
