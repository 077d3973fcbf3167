/*
 * Runs an onboarding walkthrough whose steps come from a fixed asset file. The step-list button is
 * hidden; if its handler does run, it finishes with RESULT_SHOW_LIST and no data intent.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.content.res.AssetManager;
import android.view.View;

import us.cyvinia.ucsmobile.utils.GsonUtils;

public class TcdWalkthroughActivity extends BaseWalkthroughActivity {

    public static final int REQUEST_FOR_EXIT = 1;

    @Override
    public void initStepList() {
        AssetManager assetManager = getAssets();
        String jsonFile = GsonUtils.getJsonFile(assetManager, "onboarding/tcd_onboarding_steps.json");
        stepList = GsonUtils.getStepList(jsonFile);
        // Hiding the button here works because onCreate calls initStepList only after the view
        // fields are bound.
        mStepListButton.setVisibility(View.GONE);
    }

    @Override
    public void onStepListButtonClick(View view) {
        setResult(BaseWalkthroughActivity.RESULT_SHOW_LIST);
        finish();
    }
}
