/*
 * Callbacks through which the presenter drives the offline shared virtual alarm screen, handing
 * over filtered variable maps, converted values, write results and alarm list updates from the
 * bus.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public interface OfflineSharedVirtualAlarmView extends MvpView {

  void retrieveAlarmVariables(String groupName);

  void updateAlarmListStatus(List<VirtualAlarm> virtualAlarmList);

  void loadAlarmStatus(Map<String, ReadWriteVar> filterAlarmsVariables, Map<String, ReadWriteVar> virtualAlarmSharedSettingVariables);

  void showAlarmStatus(List<ModBusValue> modBusValues);

  /**
   * isAllAlarms is passed through unchanged from updateAlarmStatus.
   */
  void updatedAlarmStatus(List<ModBusValue> updatedValues, boolean isAllAlarms);

  void showErrorWriting();

  void showLoading();

}
