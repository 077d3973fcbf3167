/*
 * Walks the user through wiring-fix steps in a swipeable pager, and tracks the Bluetooth link to a
 * device. The wiring lists and status come from the intent adapter, and the views come from the
 * view binding; both must be filled before onCreate builds the steps. Connection callbacks from
 * the presenter switch between three layouts: discovery progress, Bluetooth disabled with a retry
 * button, and the wiring content. Finishing the tutorial closes the screen and asks the presenter
 * to broadcast a connection reset.
 */
package us.cyvinia.ucsmobile.checkwiring.physicalWiring;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ifttt.sparklemotion.Page;
import com.ifttt.sparklemotion.SparkleMotion;
import com.ifttt.sparklemotion.animations.AlphaAnimation;
import com.ifttt.sparklemotion.animations.ParallaxAnimation;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.checkwiring.CheckWiringLogic;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.installation.step.StepPagerAdapter;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.ui.ViewPagerAdapter;

public class PhysicalWiringActivity extends BaseMvpActivity<PhysicalWiringView, PhysicalWiringPresenter>
        implements PhysicalWiringView, ViewPagerAdapter.AdapterListener {

    /**
     * These view fields are assigned by PhysicalWiringActivity_ViewBinding and cleared again on
     * unbind.
     */
    Toolbar mToolbar;

    // BT disabled layout
    LinearLayout mBTDiscoveryProgressBarLayout;
    TextView mBTDiscoveryTextView;
    LinearLayout mBTDisabledLayout;
    Button mRetryConnectButton;

    RelativeLayout mPhysicalWiringLayout;

    public ViewPager mViewPager;
    public ImageButton mPreviousButton;
    public ImageButton mNextButton;

    /**
     * Set between onPause and onResume. It keeps onConnected from starting device identification
     * while the screen is not in front.
     */
    private boolean isPaused;

    private BTComponent mBTComponent;
    private ProgressDialog mUpdatingProgressDialog;

    /**
     * Also read by the page listener to hide Next on the last step.
     */
    public List<SceneStep> stepList;
    /**
     * Changed by the Next and Previous buttons before the pager moves, and reset to the real
     * position in onPageSelected.
     */
    private int mCurrentPage = 0;

    /**
     * Required intent extra; binding fails if it is missing.
     */
    int currentStatus;

    /**
     * Passed with toFixWiring to CheckWiringLogic to build the step list.
     */
    List<Integer> currentWiring;

    List<Integer> toFixWiring;

    List<Integer> toFixWiringForPhysical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_physical_wiring);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The steps are built once here, so later changes to the wiring lists do not reach the
        // pager.
        stepList = CheckWiringLogic.getFixWiringSteps(this, currentWiring, toFixWiring);
        StepPagerAdapter mPagerAdapter = new StepPagerAdapter(stepList);
        mPagerAdapter.setOnAdapterInstantiatedListener(this);

        // Finishing closes this screen and then sends the reset event through the presenter.
        mPagerAdapter.setListener(new StepPagerAdapter.Listener() {
            @Override
            public void onFinishTutorialClicked() {
                finish();
                presenter.sendResetConfiguration();
            }
        });

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        // The page listener is not attached yet, so the button states for page 0 are set by hand
        // below.
        mViewPager.setCurrentItem(0);
        mPreviousButton.setVisibility(View.GONE);
        mNextButton.setVisibility(View.VISIBLE);

        // Set appropriate visibility for Previous and Next button based on current page
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                // With 3 steps, position 0 hides Previous and shows Next. Position 2 hides Next,
                // because 2 >= 3 - 1.
                mPreviousButton.setVisibility(position >= 1 ? View.VISIBLE : View.GONE);
                mNextButton.setVisibility(position >= stepList.size() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Parallax moves the step image as pages scroll, and the alpha animation fades the four
        // text views from 1 to 0.
        ParallaxAnimation parallaxAnimation = new ParallaxAnimation(Page.allPages());
        parallaxAnimation.setInterpolator(new AccelerateInterpolator());
        SparkleMotion.with(mViewPager)
                .animate(parallaxAnimation)
                .on(R.id.step_image_view);

        SparkleMotion.with(mViewPager)
                .animate(new AlphaAnimation(Page.allPages(), 1f, 0f))
                .on(R.id.step_description_text_view,
                        R.id.step_heading_text_view,
                        R.id.step_page_text_view,
                        R.id.step_category_text_view);

        mBTDiscoveryTextView.setText(R.string.label_bluetooth_discovery);
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * The pre-increment updates mCurrentPage before the smooth scroll, and onPageSelected then
     * sets the same value.
     */
    public void onNextButtonClick(View view) {
        mViewPager.setCurrentItem(++mCurrentPage, true);
    }

    /**
     * Bound to the previous button, so it moves back one page despite its name.
     */
    public void onSkipButtonClick(View view) {
        mViewPager.setCurrentItem(--mCurrentPage, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.clearSubscription();
    }

    @Override
    public void onBackPressed() {
        // Back does not close at once: the positive choice finishes the activity, and the negative
        // choice keeps it open.
        DialogUtils.showConfirmLeaveWiringDialog(this, new DialogUtils.DialogListenerNoNeutral() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through the same leave confirmation as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public PhysicalWiringPresenter createPresenter() {

        // Relies on injectDependencies having stored mBTComponent before the presenter is created.
        return mBTComponent.physicalWiringPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void onAdapterInstantiated() {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onBluetoothNotSupported() {
        // N/A
    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onWifiNotEnabled() {
        // N/A
    }

    @Override
    public void onConnected() {
        // Identification starts only while resumed and only if the device is not yet identified,
        // so repeat connect events do not identify it again.
        if (!isPaused && !presenter.isDeviceIdentified()) {
            mBTDisabledLayout.setVisibility(View.GONE);
            mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
            presenter.identifyDevice();
        }
    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> deviceList) {
        // N/A
    }

    @Override
    public void onDisconnected() {
        // Shows only the disabled layout, whose retry button calls retryConnection.
        mPhysicalWiringLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onProgressUpdate(int percent, int kbWritten) {

    }

    @Override
    public void onDeviceIdentified(DeviceJson device) {
        // Once the device is identified, the progress and disabled layouts give way to the wiring
        // content.
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.GONE);
        mPhysicalWiringLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reconnects only when the Bluetooth-enable request returns RESULT_OK.
        if (requestCode == OptoProgManager.REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            retryConnection();
        }
    }

    @Override
    public void showErrorWriting() {
        // N/A
    }

    public void onRetryConnectButtonClicked() {
        retryConnection();
    }

    /**
     * Starts a Bluetooth connection attempt and swaps the disabled layout for the discovery
     * progress.
     */
    private void retryConnection() {
        presenter.tryConnection(BaseBTPresenter.ConnectionType.BLUETOOTH);
        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
    }
}
