package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

/**
 * View interface for the UI that will display a grid of all enabled virtual alarms
 *
 */
public interface VirtualAlarmView extends BaseBTView {
    void showLoading();

    void retrieveAlarmVariables(String setting);

    void loadAlarmStatus(Map<String, ReadWriteVar> writeVariableMap);

    /**
     * name must match the name of an alarm already shown. varId indexes the variable type value
     * list.
     */
    void updateAlarmStatus(String name, short varId, boolean isEnabled);

    void showAlarmStatus(List<ModBusValue> values);
}
