/*
 * Shows a dialog listing the writable variables of one module, with their current values read from
 * the meter. On view creation it asks the presenter for the module's write-variable map, chosen by
 * connection type. The presenter hands the map back through loadWriteVariables, which stores it in
 * currentMap and requests live values for its keys. When the values arrive, showModuleVariables
 * combines them with currentMap into grouped rows for the list. In this flow currentMap is set
 * before showModuleVariables needs it, because the value request is only sent after the map is
 * stored.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import io.palaima.smoothbluetooth.Device;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseDialogMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableGroupAdapter;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

@FragmentWithArgs
public class ModuleSettingFragment extends BaseDialogMvpFragment<ModuleSettingView, ModuleSettingPresenter> implements
        ModuleSettingView, WriteVariableAdapter.WriteVariableAdapterListener {
    /**
     * Made visible only once values arrive in showModuleVariables.
     */
    @BindView(R.id.rv_write_variable)
    RecyclerView mWriteVariableRecyclerView;
    /**
     * Module name filled in by ModuleSettingFragmentBuilder.injectArguments; it selects which
     * write-variable map the presenter fetches.
     */
    @Arg
    String module;
    /**
     * Picks between the Bluetooth and Ethernet manager in the presenter; retrieveWriteVariables
     * also reuses it.
     */
    @Arg
    BaseBTPresenter.ConnectionType connectionType;
    private BTComponent mBTComponent;
    /**
     * Name-to-definition map of the module's write variables, kept so showModuleVariables can
     * match returned values to their definitions.
     */
    private Map<String, ReadWriteVar> currentMap;
    private WriteVariableGroupAdapter mAdapterGroup;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the chain: the presenter fetches the map and calls back loadWriteVariables.
        presenter.retrieveWriteVariables(module, connectionType);
    }

    @Override
    public ModuleSettingPresenter createPresenter() {
        // Needs mBTComponent from injectDependencies; if this ran first it would throw a
        // NullPointerException.
        return mBTComponent.moduleSettingPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void retrieveWriteVariables(String module) {
        presenter.retrieveWriteVariables(module, connectionType);
    }

    @Override
    public void showModuleVariables(List<ModBusValue> values) {
        mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
        // Replaces any previous adapter, so each delivery of values rebuilds the group list from
        // currentMap and the new values.
        mAdapterGroup = new WriteVariableGroupAdapter(getContext(), CollectionUtils.getWriteVariableGroupList (currentMap, values),
                this);
        mWriteVariableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mWriteVariableRecyclerView.setAdapter(mAdapterGroup);
    }

    @Override
    public void loadWriteVariables(Map<String,ReadWriteVar> variables) {
        currentMap = variables;
        // Sends only the map's keys as the variable names to read, copied into a list in the map's
        // iteration order.
        presenter.loadWriteVariables(Lists.newArrayList(variables.keySet()));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_module_setting;
    }

    /**
     * This and the following callbacks are empty, so connection, Wi-Fi, progress and setting-edit
     * events leave the dialog unchanged.
     */
    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onSettingValueChanged(ModBusValue val) {

    }

    @Override
    public void onSettingValueChanged() {

    }

    @Override
    public void onOpenFilterSetting(String variableName) {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onDeviceIdentifying() {

    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onWifiNotEnabled() {

    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> deviceList) {

    }

    @Override
    public void onChangedTimezone(ModBusValue timezone, List<ModBusValue> dstEnabled) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onProgressUpdate(int readable, int time) {

    }
}
