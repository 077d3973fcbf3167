/*
 * Lists the devices the user can pick for offline configuration. Once the view exists it sets up
 * the list and asks the presenter to load devices, and the presenter answers through showDevices
 * or showError. showDevices builds a sectioned adapter with one expandable group per device,
 * adding fixed variant lists for three model names. Choosing a device swaps in the setting list
 * for it, on the back stack. createPresenter reads the Dagger component built in
 * injectDependencies, so that method must run first.
 */
package us.cyvinia.ucsmobile.configuration.offline.device;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.common.collect.Lists;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.offline.DaggerOfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragmentBuilder;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.device.Device;

/**
 * Fragment containing list of available devices to choose for offline configuration.
 *
 */

public class OfflineDeviceListFragment
        extends BaseMvpFragment<OfflineDeviceView, OfflineDevicePresenter>
        implements OfflineDeviceView, OfflineDeviceAdapter.OfflineDeviceListener {

    @BindView(R.id.device_recycler_view)
    RecyclerView mDeviceRecyclerView;

    /**
     * Built in injectDependencies and read by createPresenter; it stays null until then.
     */
    private OfflineConfigurationComponent mOfflineConfigurationComponent;
    /**
     * Replaced by a new adapter on every showDevices call.
     */
    private SectionedRecyclerViewAdapter mOfflineDeviceAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The options menu must be enabled or onOptionsItemSelected never gets the home button.
        super.onViewCreated(view, savedInstanceState);        setHasOptionsMenu(true);
        mDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDeviceRecyclerView.setNestedScrollingEnabled(false);
        // Loading is asynchronous, so the list stays empty until the presenter calls showDevices.
        presenter.loadDevices();
    }

    @Override
    public void onResume() {
        // The title is set here and not once at creation, so it is set again when the user comes
        // back from the setting list through the back stack.
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar()
                .setTitle(getString(R.string.title_choose_device));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like the back button. The item still goes on to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showDevices(List<Device> offlineDevices) {
        // A fresh adapter each time keeps a repeated load from adding the sections twice.
        mOfflineDeviceAdapter = new SectionedRecyclerViewAdapter();

        for (Device device : offlineDevices) {
            // Names are matched by exact string equality, so a device with a null name throws
            // here. For a list of "WM 15" and another name, two sections result: the first with
            // eight variants that share one steps file and icon, the second with none. "ET 112"
            // and "ET 330" get two variants each.
            if (device.getName().equals("WM 15"))
                mOfflineDeviceAdapter.addSection(new ExpandableOfflineDeviceListGroup (getContext(), device, Lists.newArrayList(
                        new Device ("WM 15 AV5 3X OSX", "installation/WM15_steps.json",
                                R.drawable.ic_wm15),
                        new Device ("WM 15 AV5 3X OSX CN", "installation/WM15_steps.json",
                                R.drawable.ic_wm15),
                        new Device ("WM 15 AV5 3X OSX KR", "installation/WM15_steps.json",
                                R.drawable.ic_wm15),
                        new Device ("WM 15 AV5 3X OSPFB", "installation/WM15_steps.json",
                                R.drawable.ic_wm15),
                        new Device ("WM 15 AV5 3X OXX", "installation/WM15_steps.json",
                                R.drawable.ic_wm15),
                        new Device ("WM 15 AV5 3X OXPFB", "installation/WM15_steps.json",
                                R.drawable.ic_wm15),
                        new Device ("WM 15 AV5 3H OSX", "installation/WM15_steps.json",
                                R.drawable.ic_wm15),
                        new Device ("WM 15 AV5 3H OSX CN", "installation/WM15_steps.json",
                                R.drawable.ic_wm15)),
                        this, mOfflineDeviceAdapter));
            else if (device.getName().equals("ET 112"))
                mOfflineDeviceAdapter.addSection(new ExpandableOfflineDeviceListGroup (getContext(), device, Lists.newArrayList(
                        new Device ("ET 112 AV0", "installation/ET112_steps.json",
                                R.drawable.ic_et112),
                        new Device ("ET 112 AV1", "installation/ET112_steps.json",
                                R.drawable.ic_et112)),
                        this, mOfflineDeviceAdapter));
            else if (device.getName().equals("ET 330"))
                mOfflineDeviceAdapter.addSection(new ExpandableOfflineDeviceListGroup (getContext(), device, Lists.newArrayList(
                        new Device ("ET 330 AV5", "installation/ET330_steps.json",
                                R.drawable.ic_et330),
                        new Device ("ET 330 AV6", "installation/ET330_steps.json",
                                R.drawable.ic_et330)),
                        this, mOfflineDeviceAdapter));
            else
                mOfflineDeviceAdapter.addSection(new ExpandableOfflineDeviceListGroup (getContext(), device, Lists.newArrayList(),
                        this, mOfflineDeviceAdapter));
        }
        // The adapter is attached only after every section has been added.
        mDeviceRecyclerView.setAdapter (mOfflineDeviceAdapter);
    }

    /**
     * Nothing is shown when loading fails, so the list stays as it was.
     */
    @Override
    public void showError() {
    }

    @Override
    public void onDeviceClicked(Device device) {
        // Replaces whatever is in the configuration container. Adding to the back stack lets back
        // return here, where onResume sets the title again.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_configuration_fragment_container,
                        OfflineSettingListFragmentBuilder.newOfflineSettingListFragment(device, false))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public OfflineDevicePresenter createPresenter() {
        // This depends on injectDependencies having built the component first.
        return mOfflineConfigurationComponent.devicePresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // Combines the app-wide component with a context module for this fragment's context; the
        // presenter comes from this component.
        mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent
                .builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .contextModule(new ContextModule(getContext()))
                .build();
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain device_recycler_view, or the bound list field cannot be filled.
        return R.layout.fragment_device_list;
    }
}
