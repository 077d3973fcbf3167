/*
 * Hosts the installation flow. It builds its own installation component, asks the presenter for
 * devices on creation, and puts a device list fragment in the container when they arrive.
 * Walkthrough results come back here. A device-list request that returns RESULT_SHOW_LIST has the
 * presenter post the device on the bus, and a step-list request that returns RESULT_OK reloads the
 * devices.
 */
package us.cyvinia.ucsmobile.installation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.installation.device.DeviceListFragmentBuilder;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.pocketknife.serializer.DeviceSerializer;
import us.cyvinia.ucsmobile.walkthrough.BaseWalkthroughActivity;
import us.cyvinia.ucsmobile.walkthrough.InstallationWalkthroughActivity;

public class InstallationActivity extends BaseMvpActivity<InstallationView, InstallationPresenter>
    implements InstallationView {

  @BindView(R.id.toolbar) Toolbar mToolbar;

  private InstallationComponent mInstallationComponent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_installation);
    setSupportActionBar(mToolbar);
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Loading starts on every creation, including recreation, and the result arrives
    // asynchronously through showDevices.
    loadDevices();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar up arrow acts like the back button, so a step list on the back stack is
        // popped before the activity itself is left.
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 2 is the installation walkthrough started from the device list
    if (requestCode == InstallationWalkthroughActivity.REQUEST_BY_DEVICE_LIST) {
      if (resultCode == BaseWalkthroughActivity.RESULT_SHOW_LIST) {
        // The device comes back in the result intent under EXTRA_DEVICE. The presenter only posts
        // it on the bus, and a DevicePresenter listening there has its fragment load that device's
        // steps.
        presenter.showSteps(new DeviceSerializer().get(data, null, "EXTRA_DEVICE"));
      }
    } else if (requestCode == InstallationWalkthroughActivity.REQUEST_BY_STEP_LIST) {
      if (resultCode == RESULT_OK) {
        // A finished step-list walkthrough reloads the devices, which resets the fragment stack
        // through showDevices.
        loadDevices();
      }
    }
  }

  @Override public InstallationPresenter createPresenter() {
    // Reads mInstallationComponent, so injectDependencies must already have run; otherwise this
    // throws NullPointerException.
    return mInstallationComponent.installationPresenter();
  }

  @Override protected void injectDependencies() {
    super.injectDependencies();
    mInstallationComponent =
        DaggerInstallationComponent.builder().appComponent(UcsMobileApplication.getAppComponents())
            .build();
  }

  @Override public void showDevices(List<Device> deviceList) {
    // Clearing the whole back stack first means a reload always lands on a bare device list and
    // discards any step list pushed by the fragment.
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.installation_fragment_container, new DeviceListFragmentBuilder(deviceList)
            .build())
        .commit();
  }

  @Override public void loadDevices() {
    presenter.getDevices();
  }

  @Override public void showError() {

  }
}
