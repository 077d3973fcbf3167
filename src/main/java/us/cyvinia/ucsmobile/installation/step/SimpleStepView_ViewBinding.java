/*
 * Looks up the five views of SimpleStepView by id, stores them in its fields, and clears them
 * again on unbind. Subclass bindings call this constructor first, add their own fields, and share
 * the target reference kept here.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class SimpleStepView_ViewBinding<T extends SimpleStepView> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and type-checked, so a layout without one of these ids, or with a
     * view of another type under that id, fails here.
     */
    public SimpleStepView_ViewBinding(T target, View view) {
        this.target = target;

        target.mInfoLayout = Utils.findRequiredViewAsType(view, R.id.step_info_layout, "field 'mInfoLayout'",
                LinearLayout.class);
        target.mCategoryTextView = Utils.findRequiredViewAsType(view, R.id.step_category_text_view,
                "field 'mCategoryTextView'", TextView.class);
        target.mPageTextView = Utils.findRequiredViewAsType(view, R.id.step_page_text_view,
                "field 'mPageTextView'", TextView.class);
        target.mHeadingTextView = Utils.findRequiredViewAsType(view, R.id.step_heading_text_view,
                "field 'mHeadingTextView'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(view, R.id.step_image_view, "field 'mImageView'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind finds the target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mInfoLayout = null;
        target.mCategoryTextView = null;
        target.mPageTextView = null;
        target.mHeadingTextView = null;
        target.mImageView = null;

        // Clearing the reference marks this binding as used up.
        this.target = null;
    }
}
