/*
 * Extends the base binding with the two fields ComplexStepView adds, looking each one up as
 * required from the same source view after the superclass fields.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class ComplexStepView_ViewBinding<T extends ComplexStepView> extends SimpleStepView_ViewBinding<T> {

    public ComplexStepView_ViewBinding(T target, View source) {
        super(target, source);

        target.mBottomInfoLayout = Utils.findRequiredViewAsType(source, R.id.step_bottom_info_layout,
                "field 'mBottomInfoLayout'", LinearLayout.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.step_description_text_view,
                "field 'mDescriptionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept before super.unbind clears this.target. The base call throws on a second unbind, so
        // the nulling below runs once.
        T target = this.target;

        super.unbind();

        target.mBottomInfoLayout = null;
        target.mDescriptionTextView = null;
    }
}
