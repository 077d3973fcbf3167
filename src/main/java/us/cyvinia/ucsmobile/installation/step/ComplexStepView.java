/*
 * Shows one step page that adds a description and a bottom info area to SimpleStepView, with
 * either a still drawable or an animated GIF as the image. Its init override is called from the
 * base constructors and inflates view_complex_step, then binds the fields of both classes from it,
 * so that layout must carry the base ids as well.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import us.cyvinia.ucsmobile.R;

public class ComplexStepView extends SimpleStepView {

    @BindView(R.id.step_bottom_info_layout)
    LinearLayout mBottomInfoLayout;

    @BindView(R.id.step_description_text_view)
    TextView mDescriptionTextView;


    public ComplexStepView(Context context) {
        super(context);
    }

    public ComplexStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComplexStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_complex_step, this, true));
    }

    @Override
    public void setImage(@DrawableRes int imageId) {
        super.setImage(imageId);
    }

    /**
     * Gives the image view a fixed 1200 by 900 pixel size and requests layout before Glide loads
     * the raw resource as a GIF. dontTransform stops Glide from applying a scale-type
     * transformation to the frames.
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

    /**
     * Takes literal text, so a caller holding a resource name must resolve it first, as the pager
     * adapter does.
     */
    public void setDescription(String description) {
        mDescriptionTextView.setText(description);
    }
}
