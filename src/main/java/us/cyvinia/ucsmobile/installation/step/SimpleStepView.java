/*
 * Shows one step page made of a category, a page label, a heading and an image, and serves as the
 * base for the richer step views. Each constructor calls init(), which subclasses override to
 * inflate their own layout. The setters write straight into the bound views, so they work only
 * after binding has run.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import us.cyvinia.ucsmobile.R;

public class SimpleStepView extends RelativeLayout {

    @BindView(R.id.step_info_layout)
    LinearLayout mInfoLayout;

    @BindView(R.id.step_category_text_view)
    TextView mCategoryTextView;

    @BindView(R.id.step_page_text_view)
    TextView mPageTextView;

    @BindView(R.id.step_heading_text_view)
    TextView mHeadingTextView;

    @BindView(R.id.step_image_view)
    ImageView mImageView;


    public SimpleStepView(Context context) {
        super(context);
        init();
    }

    public SimpleStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with this view as the root and binds the fields. It runs from every constructor,
     * before any setter can be used.
     */
    public void init() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_simple_step, this, true));
    }

    public void setHeading(String heading) {
        mHeadingTextView.setText(heading);
    }

    public void setPage(String page) {
        mPageTextView.setText(page);
    }

    public void setCategory(String category) {
        mCategoryTextView.setText(category);
    }

    /**
     * Expects a drawable resource id. The GIF-capable subclasses load animations into this same
     * view instead.
     */
    public void setImage(@DrawableRes int imageId) {
        mImageView.setImageResource(imageId);
    }
}
