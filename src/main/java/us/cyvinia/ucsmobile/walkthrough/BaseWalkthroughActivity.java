/*
 * Shows a step-by-step walkthrough in a ViewPager whose pages come from stepList, which each
 * subclass fills in initStepList. onCreate sets the layout, loads the steps, builds the adapter
 * and jumps to currentPage. It then keeps the Skip, Next and Done buttons matched to whether the
 * selected page is the last one. The view fields are filled from outside by
 * BaseWalkthroughActivity_ViewBinding, and they must be set before initStepList and the pager
 * setup use them. Button handlers either move the pager forward or finish with a result code for
 * the caller: RESULT_OK for Skip and Done, and RESULT_SHOW_LIST for the step list.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;

import com.ifttt.sparklemotion.Page;
import com.ifttt.sparklemotion.SparkleMotion;
import com.ifttt.sparklemotion.animations.AlphaAnimation;
import com.ifttt.sparklemotion.animations.ParallaxAnimation;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.base.view.BaseActivity;
import us.cyvinia.ucsmobile.installation.step.StepPagerAdapter;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.utils.ui.ViewPagerAdapter;

public abstract class BaseWalkthroughActivity extends BaseActivity implements ViewPagerAdapter.AdapterListener {

    public ViewPager mViewPager;
    public ImageButton mSkipButton;
    public ImageButton mStepListButton;
    public ImageButton mNextButton;
    public ImageButton mDoneButton;
    /**
     * Index of the page on screen. It starts from the intent extra and is updated by page
     * selection and by Next. It is package-private so the intent adapter in this package can write
     * it.
     */
    int currentPage;
    public List<SceneStep> stepList;
    /**
     * The value 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
     * request to see the step list apart from normal completion.
     */
    public static final int RESULT_SHOW_LIST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        initStepList();
        StepPagerAdapter adapter = new StepPagerAdapter(stepList);
        adapter.setOnAdapterInstantiatedListener(this);
        mViewPager.setAdapter(adapter);
        mViewPager.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        mViewPager.setCurrentItem(currentPage);
        // With four steps, only index 3 hides Skip and Next and shows Done. With an empty list,
        // size() - 1 is -1, so no page counts as last.
        mSkipButton.setVisibility(currentPage == stepList.size() - 1 ? View.GONE : View.VISIBLE);
        mNextButton.setVisibility(currentPage == stepList.size() - 1 ? View.GONE : View.VISIBLE);
        mDoneButton.setVisibility(currentPage == stepList.size() - 1 ? View.VISIBLE : View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage matched to swipes, so Next moves forward from the page the
                // user actually reached.
                currentPage = position;
                mSkipButton.setVisibility(position == stepList.size() - 1 ? View.GONE : View.VISIBLE);
                mNextButton.setVisibility(position == stepList.size() - 1 ? View.GONE : View.VISIBLE);
                mDoneButton.setVisibility(position == stepList.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // The step image moves with accelerating parallax on every page. The heading, page,
        // category and description texts fade from fully opaque to transparent as a page scrolls
        // away.
        ParallaxAnimation parallaxAnimation = new ParallaxAnimation(Page.allPages());
        parallaxAnimation.setInterpolator(new AccelerateInterpolator());
        SparkleMotion.with(mViewPager)
                .animate(parallaxAnimation)
                .on(R.id.step_image_view);

        SparkleMotion.with(mViewPager)
                .animate(new AlphaAnimation(Page.allPages(),1.0f, 0.0f))
                .on(R.id.step_description_text_view, R.id.step_heading_text_view, R.id.step_page_text_view, R.id.step_category_text_view);
    }

    public abstract void initStepList();

    public void onNextButtonClick(View view){
        // The pre-increment stores the new index before scrolling, and onPageSelected then writes
        // the same value. Next is hidden on the last page, so this does not normally run past the
        // end.
        mViewPager.setCurrentItem(++currentPage, true);
    }

    public void onStepListButtonClick(View view){
        // The result must be set before finish() so the caller receives RESULT_SHOW_LIST instead
        // of a cancelled result.
        setResult(RESULT_SHOW_LIST);
        finish();
    }

    public void onSkipButtonClick(View view){
        setResult(RESULT_OK);
        finish();
    }

    public void onDoneButtonClick(View view){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Empty hook for the adapter callback. OptoProgWalkthroughActivity overrides it to start its
     * first animation.
     */
    @Override
    public void onAdapterInstantiated() {

    }
}
