/*
 * Runs an OptoProg walkthrough whose steps come from a fixed asset file and adds a per-page
 * animation. When the pager comes to rest, the animation starts in the view tagged
 * "ANIMATION_VIEW_TAG" plus the current item index. When dragging starts, the animation for
 * currentPage stops. onAdapterInstantiated starts the first page's animation. The step-list button
 * finishes with RESULT_SHOW_LIST and then opens the configuration screen.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.ui.ViewPagerAdapter;
import us.cyvinia.ucsmobile.walkthrough.animation.OptoProgAnimation;

public class OptoProgWalkthroughActivity extends BaseWalkthroughActivity implements ViewPagerAdapter.AdapterListener {

    public static final int REQUEST_FOR_EXIT = 1;

    @Override
    public void initStepList() {
        AssetManager assetManager = getAssets();
        String jsonFile = GsonUtils.getJsonFile(assetManager, "optoprog/optoprog_steps.json");
        stepList = GsonUtils.getStepList(jsonFile);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This listener is added after the base listener. By the time the scroll state returns to
        // idle, the base onPageSelected has already updated currentPage, so the tag index and
        // currentPage refer to the same page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {

                    OptoProgAnimation.addAnimatedView(getApplicationContext(), mViewPager.findViewWithTag("ANIMATION_VIEW_TAG" + mViewPager.getCurrentItem()) ,currentPage);
                } else if( state == ViewPager.SCROLL_STATE_DRAGGING){

                    // When a drag begins, currentPage still holds the page being left, so that
                    // page's animation is the one stopped.
                    OptoProgAnimation.stopAnimatedView(currentPage);
                }
            }
        });
    }

    @Override
    public void onStepListButtonClick(View view) {
        // finish() only marks this activity as finishing, so it can still start the configuration
        // activity on the following lines.
        setResult(BaseWalkthroughActivity.RESULT_SHOW_LIST);
        finish();
        Intent intent = new PocketKnifeAppIntent(this).getOptoProgConfigurationIntent(true);
        startActivity(intent);
    }

    @Override
    public void onAdapterInstantiated() {
        // Posting the lookup to the main looper delays it to a later message, after the adapter's
        // pages may have been attached, so findViewWithTag has a chance to find the tagged view.
        new Handler().post(new Runnable() {
            @Override public void run() {
                OptoProgAnimation.addAnimatedView(getApplicationContext(), mViewPager.findViewWithTag("ANIMATION_VIEW_TAG" + mViewPager.getCurrentItem()), currentPage);
            }
        });
    }
}
