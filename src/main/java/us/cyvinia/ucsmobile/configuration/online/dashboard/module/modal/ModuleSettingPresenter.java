/*
 * Loads the writable variables of a module and reads their current values from the meter over the
 * chosen connection. retrieveWriteVariables records the connection type in mType and hands the
 * module's write-variable map from the matching manager to the view. loadWriteVariables then sends
 * the variable names through sendMessage or sendWifiMessage, depending on mType, and forwards the
 * result to showModuleVariables.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal;

import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class ModuleSettingPresenter extends BaseBTPresenter<ModuleSettingView> {

    @Inject
    public ModuleSettingPresenter(OptoProgManager optoProgManager,
                                  EthernetManager ethernetManager,
                                  DeviceValueStorage storage,
                                  RxBus bus) {
        super(optoProgManager, ethernetManager, storage, bus);
    }

    void loadWriteVariables(List<String> variables) {
        // Relies on mType having been set by retrieveWriteVariables; a type with no case here
        // sends no request.
        switch (mType) {
            case BLUETOOTH:
                sendMessage(variables, new ResultModBusValueCallback() {
                    @Override
                    public void handleResult(List<ModBusValue> result, boolean errorOccurred) {
                        // Checked when the callback runs, since the view may have detached while
                        // the request was pending.
                        if (isViewAttached()) getView().showModuleVariables (result);
                    }

                    @Override
                    public void handleError(TimeoutException ex) {}
                });
                break;
            case ETHERNET:
                sendWifiMessage(variables, new ResultModBusValueCallback() {
                    @Override
                    public void handleResult(List<ModBusValue> result, boolean errorOccurred) {
                        if (isViewAttached()) getView().showModuleVariables(result);
                    }

                    @Override
                    public void handleError(TimeoutException ex) {}
                });
                break;
        }
    }

    void retrieveWriteVariables(String module, ConnectionType type) {
        mType = type;
        // With no view attached, the type is still recorded but no map is fetched.
        if (isViewAttached())
            getView().loadWriteVariables(mType == ConnectionType.BLUETOOTH ? optoProgManager.getWriteVariableMap(module) :
                    ethernetManager.getWriteVariableMap(module));
    }
}
