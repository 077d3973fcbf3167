/*
 * Screen that shows a meter's wiring status and can write a corrected wiring to it over Bluetooth.
 * The toFixWiring list from the launching Intent feeds both the legend that setVirtualLegend draws
 * and the nine values that the presenter writes, so both show the same fix. onCreate asks the
 * presenter whether a fix can be applied and hides the apply button and diagram if not. The
 * presenter's connection callbacks switch among three layouts: discovery progress, Bluetooth
 * disabled with a retry button, and the wiring status. Applying a fix shows a progress dialog;
 * showUpdatedConfiguration dismisses it, posts a reset event and closes the screen.
 */
package us.cyvinia.ucsmobile.checkwiring.wiringconf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.primitives.Ints;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.model.checkwiring.VirtualWiring;
import us.cyvinia.ucsmobile.model.checkwiring.VirtualWiringLegendItem;
import us.cyvinia.ucsmobile.model.checkwiring.VirtualWiringResolution;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class WiringStatusActivity extends BaseMvpActivity<WiringStatusView, WiringStatusPresenter>
        implements WiringStatusView {
    /**
     * Set in onPause and cleared in onResume; onConnected reads it so that connections reported
     * while the screen is in the background do not start device identification.
     */
    private boolean isPaused;
    /**
     * Created in onApplyFixWiringButtonClicked and dismissed in showUpdatedConfiguration; it holds
     * null until the apply button is first tapped.
     */
    private ProgressDialog mUpdatingProgressDialog;

    /**
     * Package-private so that WiringStatusActivity$$IntentAdapter can assign these three fields
     * from the launching Intent.
     */
    int currentStatus;
    List<Integer> currentWiring;
    /**
     * Expected to hold nine entries: indexes 0-2 are voltage inputs 1-3, 3-5 are current inputs
     * 1-3, and 6-8 are the current directions. setVirtualLegend reads them, and
     * applyFixConfiguration writes them, in that order.
     */
    List<Integer> toFixWiring;

    /**
     * Set in injectDependencies and read by createPresenter, so createPresenter needs
     * injectDependencies to have run first.
     */
    private BTComponent mBTComponent;

    /**
     * Assigned by WiringStatusActivity_ViewBinding from the content view; these fields are not
     * private because that class writes them directly.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.bt_discovery_progress_bar_layout) LinearLayout mBTDiscoveryProgressBarLayout;
    @BindView(R.id.bt_progress_bar_text_view) TextView mBTDiscoveryTextView;
    @BindView(R.id.bt_disabled_layout) LinearLayout mBTDisabledLayout;
    @BindView(R.id.retry_connect_button) Button mRetryConnectButton;
    @BindView(R.id.wiring_status_layout) RelativeLayout mWiringStatusLayout;
    @BindView(R.id.apply_fix_wiring_button) Button mApplyFixWiringButton;
    @BindView(R.id.wm15_diagram_arrow_back) LinearLayout mMeterBackDiagramLayout;

    // Virtual Legend
    @BindView(R.id.label_fix_virtual_l1) TextView label_fix_virtual_l1;
    @BindView(R.id.label_fix_virtual_l2) TextView label_fix_virtual_l2;
    @BindView(R.id.label_fix_virtual_l3) TextView label_fix_virtual_l3;
    @BindView(R.id.image_fix_virtual_i1) ImageView image_fix_virtual_i1;
    @BindView(R.id.image_fix_virtual_i2) ImageView image_fix_virtual_i2;
    @BindView(R.id.image_fix_virtual_i3) ImageView image_fix_virtual_i3;
    @BindView(R.id.label_fix_virtual_i1) TextView label_fix_virtual_i1;
    @BindView(R.id.label_fix_virtual_i2) TextView label_fix_virtual_i2;
    @BindView(R.id.label_fix_virtual_i3) TextView label_fix_virtual_i3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiring_status);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBTDiscoveryTextView.setText(R.string.label_bluetooth_discovery);

        // should enable the button?
        if (!presenter.isApplyConfigAvailable()) {
            // Without a supported configuration code, both the apply button and the meter-back
            // diagram are hidden, so no fix can be sent from this screen.
            mApplyFixWiringButton.setVisibility(View.GONE);
            mMeterBackDiagramLayout.setVisibility(View.GONE);
        } else {
            // set virtual legend related to the toFixStatus
            try {
                setVirtualLegend();
            } catch (Exception e) {
                // A failure while building the legend only hides the diagram; the apply button
                // stays visible. Examples are a null toFixWiring, a resolution with fewer than
                // nine items, or a drawable name with no match.
                mMeterBackDiagramLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Computes a legend by comparing a fixed reference wiring with toFixWiring through
     * VirtualWiring.getVirtualWiringLegend. It then paints the nine resulting items: items 0-2 go
     * onto the L labels, 3-5 onto the i labels, and 6-8 onto the three direction images.
     */
    private void setVirtualLegend() {
        int[] intToFixWiringArray = Ints.toArray(toFixWiring);

        // Reference wiring in the same nine-slot order as toFixWiring; the legend marks how the
        // fix differs from it.
        int[] originalWiring = new int[]{ 1, 2, 3, 1, 2, 3, 0, 0, 0 };

        VirtualWiringResolution virtualWiringResolution = VirtualWiring.getVirtualWiringLegend(originalWiring, intToFixWiringArray);

        // Indexed by colorType.getType(), so that value must be 0, 1 or 2, or the lookup throws
        // ArrayIndexOutOfBoundsException and onCreate hides the diagram.
        String[] stringColors = new String[]{"black", "blue", "red"};

        // L Labels
        label_fix_virtual_l1.setText(virtualWiringResolution.nextFixSituation.get(0).label);
        label_fix_virtual_l2.setText(virtualWiringResolution.nextFixSituation.get(1).label);
        label_fix_virtual_l3.setText(virtualWiringResolution.nextFixSituation.get(2).label);
        // An item whose colorType is blue is drawn in checkWiringBlue and bold. Any other colour
        // type falls back to black and normal weight, and the i labels below follow the same rule.
        label_fix_virtual_l1.setTextColor((virtualWiringResolution.nextFixSituation.get(0).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ?
                        getResources().getColor(R.color.checkWiringBlue) : getResources().getColor(R.color.black)
        );
        label_fix_virtual_l2.setTextColor((virtualWiringResolution.nextFixSituation.get(1).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ?
                        getResources().getColor(R.color.checkWiringBlue) : getResources().getColor(R.color.black)
        );
        label_fix_virtual_l3.setTextColor((virtualWiringResolution.nextFixSituation.get(2).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ?
                        getResources().getColor(R.color.checkWiringBlue) : getResources().getColor(R.color.black)
        );
        label_fix_virtual_l1.setTypeface(null, (virtualWiringResolution.nextFixSituation.get(0).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ? Typeface.BOLD : Typeface.NORMAL);
        label_fix_virtual_l2.setTypeface(null, (virtualWiringResolution.nextFixSituation.get(1).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ? Typeface.BOLD : Typeface.NORMAL);
        label_fix_virtual_l3.setTypeface(null, (virtualWiringResolution.nextFixSituation.get(2).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ? Typeface.BOLD : Typeface.NORMAL);

        // i Labels
        label_fix_virtual_i1.setText(virtualWiringResolution.nextFixSituation.get(3).label);
        label_fix_virtual_i2.setText(virtualWiringResolution.nextFixSituation.get(4).label);
        label_fix_virtual_i3.setText(virtualWiringResolution.nextFixSituation.get(5).label);
        label_fix_virtual_i1.setTextColor((virtualWiringResolution.nextFixSituation.get(3).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ?
                        getResources().getColor(R.color.checkWiringBlue) : getResources().getColor(R.color.black)
        );
        label_fix_virtual_i2.setTextColor((virtualWiringResolution.nextFixSituation.get(4).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ?
                        getResources().getColor(R.color.checkWiringBlue) : getResources().getColor(R.color.black)
        );
        label_fix_virtual_i3.setTextColor((virtualWiringResolution.nextFixSituation.get(5).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ?
                        getResources().getColor(R.color.checkWiringBlue) : getResources().getColor(R.color.black)
        );
        label_fix_virtual_i1.setTypeface(null, (virtualWiringResolution.nextFixSituation.get(3).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ? Typeface.BOLD : Typeface.NORMAL);
        label_fix_virtual_i2.setTypeface(null, (virtualWiringResolution.nextFixSituation.get(4).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ? Typeface.BOLD : Typeface.NORMAL);
        label_fix_virtual_i3.setTypeface(null, (virtualWiringResolution.nextFixSituation.get(5).colorType == VirtualWiringLegendItem.VirtualWiringLegendItemColorType.blue) ? Typeface.BOLD : Typeface.NORMAL);

        // Image resources
        String nextResource1 = ((virtualWiringResolution.nextFixSituation.get(6).isInverted) ? "s2s1" : "s1s2")+"_"+stringColors[virtualWiringResolution.nextFixSituation.get(6).colorType.getType()];
        // Drawable names are built from direction and colour. For example, isInverted true with
        // getType() 1 gives "s2s1_blue", and isInverted false with getType() 2 gives "s1s2_red".
        String nextResource2 = ((virtualWiringResolution.nextFixSituation.get(7).isInverted) ? "s2s1" : "s1s2")+"_"+stringColors[virtualWiringResolution.nextFixSituation.get(7).colorType.getType()];
        String nextResource3 = ((virtualWiringResolution.nextFixSituation.get(8).isInverted) ? "s2s1" : "s1s2")+"_"+stringColors[virtualWiringResolution.nextFixSituation.get(8).colorType.getType()];

        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws.
        // onCreate catches this by hiding the diagram.
        int resourceImageId1 = getResources().getIdentifier(nextResource1, "drawable", getPackageName());
        Drawable res1 = getResources().getDrawable(resourceImageId1);
        image_fix_virtual_i1.setImageDrawable(res1);

        int resourceImageId2 = getResources().getIdentifier(nextResource2, "drawable", getPackageName());
        Drawable res2 = getResources().getDrawable(resourceImageId2);
        image_fix_virtual_i2.setImageDrawable(res2);

        int resourceImageId3 = getResources().getIdentifier(nextResource3, "drawable", getPackageName());
        Drawable res3 = getResources().getDrawable(resourceImageId3);
        image_fix_virtual_i3.setImageDrawable(res3);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its subscriptions when the activity is torn down.
        presenter.clearSubscription();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.apply_fix_wiring_button)
    public void onApplyFixWiringButtonClicked() {
        // The dialog stays up until the presenter's write callback reaches
        // showUpdatedConfiguration. The write itself runs asynchronously after this method
        // returns.
        mUpdatingProgressDialog = DialogUtils.showProgressDialog(this);
        // Sends the same toFixWiring list that setVirtualLegend drew from, so the legend shows
        // what will be written.
        presenter.applyFixConfiguration(toFixWiring);
    }

    @OnClick(R.id.undo_button)
    public void onUndoButtonClicked() {
        // Undo writes nothing to the meter; it only closes the screen and discards the proposed
        // fix.
        finish();
    }


    @Override
    public WiringStatusPresenter createPresenter() {
        // Relies on mBTComponent having been set in injectDependencies.
        return mBTComponent.wiringStatusPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void onConnected() {
        // Ignored while paused, or once a device has already been identified, so that repeated
        // connection events do not restart identification.
        if (isPaused || presenter.isDeviceIdentified()) {
            return;
        }

        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryTextView.setText(getString(R.string.label_bluetooth_identifying_device));
        // The outcome arrives later through onDeviceIdentified, which reveals the wiring status
        // layout.
        presenter.identifyDevice();
    }

    @Override
    public void onDisconnected() {
        // Losing the link hides both the status and the progress layouts and shows the disabled
        // layout with its retry button.
        mWiringStatusLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOptoProgNotFound() {
    }

    @Override
    public void onBluetoothNotSupported() {
    }

    @Override
    public void onBluetoothNotEnabled() {
    }

    @Override
    public void onConnectionFailed(Device device) {
    }

    @Override
    public void onDeviceIdentifying() {
    }

    @Override
    public void onDeviceIdentified(DeviceJson device) {
        // Identification ends discovery, leaving only the wiring status layout visible.
        mBTDiscoveryProgressBarLayout.setVisibility(View.GONE);
        mBTDisabledLayout.setVisibility(View.GONE);
        mWiringStatusLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWifiNotEnabled() {
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> devices) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth-enable request is handled, and only when the user accepted it. A
        // refusal leaves the current layout unchanged.
        if (requestCode == OptoProgManager.REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                retryConnection();
            }
        }
    }

    @OnClick(R.id.retry_connect_button)
    public void onRetryConnectButtonClicked() {
        retryConnection();
    }

    private void retryConnection() {
        // Starts a Bluetooth connection attempt and swaps the disabled layout for discovery
        // progress. The layout stays that way until onConnected or onDisconnected changes it.
        presenter.tryConnection(BaseBTPresenter.ConnectionType.BLUETOOTH);

        mBTDisabledLayout.setVisibility(View.GONE);
        mBTDiscoveryProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressUpdate(int current, int max) {
    }

    @Override
    public void showUpdatedConfiguration() {
        // Reached after a successful write started by onApplyFixWiringButtonClicked, which created
        // this dialog.
        mUpdatingProgressDialog.dismiss();
        Snackbar.make(mWiringStatusLayout, getString(R.string.message_update_completed), Snackbar.LENGTH_SHORT).show();
        // Posts a ResetConnectionCardEvent on the bus before the screen closes.
        presenter.sendResetConfigurationCard();

        finish();
    }

    @Override
    public void showErrorWriting() {
    }

}
