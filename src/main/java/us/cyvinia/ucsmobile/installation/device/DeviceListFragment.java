/*
 * Shows the devices passed in as an argument and turns taps into navigation. A step-info tap asks
 * the presenter for that device's steps, and a name tap starts the installation walkthrough from
 * the activity, so the result reaches InstallationActivity. When steps arrive, showSteps pushes a
 * step list into the same container. The fragment builds its own installation component, and its
 * presenter's bus listener calls loadSteps when the activity posts a device.
 */
package us.cyvinia.ucsmobile.installation.device;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.installation.DaggerInstallationComponent;
import us.cyvinia.ucsmobile.installation.InstallationComponent;
import us.cyvinia.ucsmobile.installation.step.StepListFragmentBuilder;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.walkthrough.InstallationWalkthroughActivity;

public class DeviceListFragment extends BaseMvpFragment<DeviceView, DevicePresenter>
    implements DeviceView, DeviceAdapter.DeviceListener {

  /**
   * injectArguments sets this from the fragment arguments; the adapter then holds this same list.
   */
  @Arg(bundler = ParcelerArgsBundler.class) List<Device> deviceList;
  @BindView(R.id.device_recycler_view) RecyclerView mDeviceRecyclerView;

  private InstallationComponent mInstallationComponent;
  private DeviceAdapter deviceAdapter;

  @Override protected int getLayoutRes() {
    return R.layout.fragment_device_list;
  }

  @Override public DevicePresenter createPresenter() {
    return mInstallationComponent.devicePresenter();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter is created once the view exists, because it is attached to the bound
    // RecyclerView.
    deviceAdapter = new DeviceAdapter(getContext(), this, deviceList);
    mDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mDeviceRecyclerView.setNestedScrollingEnabled(false);
    mDeviceRecyclerView.setAdapter(deviceAdapter);
  }

  @Override public void onResume() {
    super.onResume();
    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_devices);
  }

  @Override public void onDeviceStepInfoClicked(Device device) {
    // The second argument is the result of GsonUtils.getJsonFile for the device's asset path, not
    // the path itself; the presenter passes it to StepManager.getStepList.
    presenter.getSteps(device,
        GsonUtils.getJsonFile(getContext().getAssets(), device.getFilePath()));
  }

  @Override public void onDeviceNameClicked(Device device) {
    // Request code 2 is handled in InstallationActivity.onActivityResult
    getActivity().startActivityForResult(new PocketKnifeAppIntent(getContext())
    .getInstallationWalkthroughIntent(0, device), InstallationWalkthroughActivity.REQUEST_BY_DEVICE_LIST);
  }

  @Override public void showSteps(List<SceneStep> steps, Device device) {
    // getFragmentManager is the manager this fragment was added to, so this replaces the device
    // list in the activity's container. addToBackStack lets back return to the devices, and
    // InstallationActivity.showDevices clears that stack on reload.
    getFragmentManager().beginTransaction()
        .replace(R.id.installation_fragment_container, new StepListFragmentBuilder(device,
            steps).build())
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .addToBackStack(null)
        .commit();
  }

  /**
   * Reached through the bus: InstallationActivity posts a device after the walkthrough, and the
   * presenter's listener calls here while this view is attached.
   */
  @Override public void loadSteps(Device device) {
    presenter.getSteps(device,
        GsonUtils.getJsonFile(getContext().getAssets(), device.getFilePath()));
  }

  @Override public void showError() {

  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Ends the presenter's bus listener, so a destroyed fragment no longer starts step loads for
    // posted devices.
    presenter.clearSubscription();
  }

  @Override protected void injectDependencies() {
    // Must run before createPresenter reads the component. Each fragment instance gets its own
    // component, so its scoped providers are separate from the activity's component.
    super.injectDependencies();

    mInstallationComponent =
        DaggerInstallationComponent.builder().appComponent(UcsMobileApplication.getAppComponents())
            .build();
  }
}
