/*
 * Runs the installation walkthrough for one device. Its steps are loaded from an asset JSON file
 * whose path comes from the device. The step-list button returns RESULT_SHOW_LIST together with an
 * intent that carries the same device.
 */
package us.cyvinia.ucsmobile.walkthrough;

import android.content.res.AssetManager;
import android.view.View;

import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.GsonUtils;

public class InstallationWalkthroughActivity extends BaseWalkthroughActivity {

    /**
     * Request codes under which callers can start this activity.
     */
    public static final int REQUEST_BY_DEVICE_LIST = 2;
    public static final int REQUEST_BY_STEP_LIST = 1;

    Device device;

    @Override
    public void initStepList() {
        AssetManager assetManager = getAssets();
        // device has to be bound from the intent before super.onCreate calls initStepList; a null
        // device would throw here.
        String jsonFile = GsonUtils.getJsonFile(assetManager, device.getFilePath());
        stepList = GsonUtils.getStepList(jsonFile);

    }

    @Override
    public void onStepListButtonClick(View view) {
        // The returned intent also carries the device.
        setResult(RESULT_SHOW_LIST, new PocketKnifeAppIntent(this).getResultWithDeviceIntent(device));
        finish();
    }
}
