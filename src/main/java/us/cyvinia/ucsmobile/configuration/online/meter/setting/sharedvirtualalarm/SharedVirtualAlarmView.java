/*
 * Lists the calls that SharedVirtualAlarmPresenter makes back into its view. The presenter checks
 * isViewAttached before each call, so an implementation receives them only while it is attached.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public interface SharedVirtualAlarmView extends BaseBTView {
    void showLoading();

    /**
     * The first map holds the group's alarm entries; the second holds the matching shared alarm
     * settings.
     */
    void loadAlarmStatus(Map<String, ReadWriteVar> variableEntityMap, Map<String, ReadWriteVar> variableEntityMapAlarm);

    void retrieveAlarmVariables(String group_name);

    void showAlarmStatus(List<ModBusValue> value);

    /**
     * Receives the merged alarm values after a write, or the unchanged list when there was nothing
     * to write.
     */
    void updatedAlarmStatus(List<ModBusValue> value, boolean isGoBack);

    void updateAlarmListStatus(List<VirtualAlarm> virtualAlarmList);

    void showErrorWriting();
}
