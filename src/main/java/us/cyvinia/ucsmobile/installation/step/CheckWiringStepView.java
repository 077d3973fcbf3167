/*
 * Shows one step page with a category, heading, image, description and a finish button, built on
 * the fields bound by SimpleStepView. The base constructors call init(), which here inflates a
 * different layout and binds the fields of both classes from it. Callers then fill in the text and
 * image through the setters, and can show or hide the finish button directly.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import us.cyvinia.ucsmobile.R;

public class CheckWiringStepView extends SimpleStepView {

    @BindView(R.id.step_bottom_info_layout)
    LinearLayout mBottomInfoLayout;

    @BindView(R.id.step_description_text_view)
    TextView mDescriptionTextView;

    @BindView(R.id.step_finish_button)
    Button mStepFinishButton;


    public CheckWiringStepView(Context context) {
        super(context);
    }

    public CheckWiringStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckWiringStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the superclass constructor in place of the base init. view_check_wiring_step must
     * therefore also hold the base ids such as step_image_view, or binding fails as soon as the
     * view is created.
     */
    @Override
    public void init() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_check_wiring_step, this, true));
    }

    @Override
    public void setImage(@DrawableRes int imageId) {
        super.setImage(imageId);
    }

    /**
     * Fixes the image view at 1200 by 900 pixels and requests layout before loading. dontTransform
     * keeps Glide from applying a scale-type transformation to the animated frames.
     */
    public void setGifImage(@RawRes int gifId) {
        mImageView.getLayoutParams().height = 900;
        mImageView.getLayoutParams().width = 1200;
        mImageView.requestLayout();

        Glide.with(getContext())
                .asGif()
                .apply(new RequestOptions().dontTransform())
                .load(gifId)
                .into(mImageView);
    }

    public void setDescription(String description) {
        mDescriptionTextView.setText(description);
    }
}
