/*
 * Declares, as a Mosby MvpView, the operations the offline virtual alarm screen offers: taking
 * alarm variables and status maps, updating configuration, showing loading, and displaying or
 * updating Modbus alarm status.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public interface OfflineVirtualAlarmView extends MvpView {

    void retrieveAlarmVariables(String s);

    void loadAlarmStatus(Map<String, ReadWriteVar> map);

    void updateConfig(Map<String, AddressVariable> map);

    void showLoading();

    void showAlarmStatus(List<ModBusValue> list);

    void updateAlarmStatus(String var, short statusBit, boolean on);
}
