/*
 * Supplies the alarm screen with a setting's alarm variables and relays bus events to it.
 * retrieveAlarmStatus narrows the device's write-variable map to alarm keys and hands it to the
 * view. The view then calls loadWriteVariables or loadWriteVariablesFromConfiguration to produce
 * the values shown. The bus subscription opens in the constructor and lasts until
 * clearSubscriptions, and every call to the view is skipped when no view is attached.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.event.AlarmValueChangedEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToPreviousYEvent;
import us.cyvinia.ucsmobile.model.event.UpdatedConfigSettingEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class OfflineVirtualAlarmPresenter extends MvpBasePresenter<OfflineVirtualAlarmView> {

  private DeviceJsonManager mDeviceJsonManager;
  private RxBus mRxBus;
  private Subscription mSubscription;

  @Inject
  public OfflineVirtualAlarmPresenter(RxBus rxBus, DeviceJsonManager deviceJsonManager) {
    mDeviceJsonManager = deviceJsonManager;
    mRxBus = rxBus;
    // Subscribes to all bus events; only the two event types below are acted on, and the rest are
    // ignored.
    mSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
      @Override
      public void call(Object event) {
        if (event instanceof AlarmValueChangedEvent) {
          AlarmValueChangedEvent alarmValueChangedEvent = (AlarmValueChangedEvent) event;
          if (isViewAttached()) {
            getView().updateAlarmStatus(alarmValueChangedEvent.getAlarmKey(), alarmValueChangedEvent.getVarId(), alarmValueChangedEvent.isEnabled());
          }
        }

        if (event instanceof UpdatedConfigSettingEvent) {
          if (isViewAttached()) {
            getView().updateConfig(((UpdatedConfigSettingEvent) event).getConfigurationMap());
          }
        }
      }
    });
  }

  /**
   * After this call the presenter forwards no further bus events.
   */
  void clearSubscriptions() {
    mSubscription.unsubscribe();
  }

  void retrieveAlarmStatus(String setting) {
    Map<String, ReadWriteVar> writeVariableMap = mDeviceJsonManager.getWriteVariableMap(setting);
    // Maps.filterEntries returns a filtered view of the device map, not a copy. Matching is by
    // substring, so any key containing one of the three fragments passes, whatever comes before or
    // after it.
    Map<String, ReadWriteVar> filteredReadWriteVarMap = Maps.filterEntries(writeVariableMap,
            new Predicate<Map.Entry<String, ReadWriteVar>>() {
              @Override
              public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
                  return input != null && (input.getKey().contains("conf.enabled") ||
                          input.getKey().contains("conf.alarmType") ||
                          input.getKey().contains("conf.variableType"));
              }
            });
    if (isViewAttached()) {
      getView().loadAlarmStatus(filteredReadWriteVarMap);
    }
  }

  void loadWriteVariables(Map<String, ReadWriteVar> alarmStatus) {
    List<ModBusValue> variableList = CollectionUtils.getModBusValueByReadWriteVarMap(alarmStatus);
    if (isViewAttached()) {
      getView().showAlarmStatus(variableList);
    }
  }

  void loadWriteVariablesFromConfiguration(final Map<String, ReadWriteVar> readWriteVarMap,
                                           Map<String, AddressVariable> configurationMap) {
    // Each value starts as the device value, and a matching configuration entry replaces it below.
    List<ModBusValue> variableList = CollectionUtils.getModBusValueByReadWriteVarMap(readWriteVarMap);
    List<ModBusValue> newVariableList = new ArrayList<>();
    for (final ModBusValue modBusValue : variableList) {
      // configuration entries are keyed by the variable's hex address
      Map<String, AddressVariable> filteredMap = Maps.filterEntries(configurationMap, new Predicate<Map.Entry<String, AddressVariable>>() {
                @Override
                public boolean apply(Map.Entry<String, AddressVariable> entry) {
                  // For each configuration entry, the variable's address is converted to a hex
                  // string and compared ignoring case, so keys that differ only in letter case
                  // still match.
                  ReadWriteVar readWriteVar = readWriteVarMap.get(modBusValue.getKey());
                  String hexAddress = ByteUtils.getHexStringFromInt(readWriteVar.getAddress());
                  return entry.getKey().equalsIgnoreCase(hexAddress);
                }
            });
      if (!filteredMap.isEmpty()) {
        // If several entries match, the first in iteration order wins.
        Map.Entry<String, AddressVariable> configurationEntry = filteredMap.entrySet().iterator().next();
        // The stored value is cast back to the variable's format type, while the key and the
        // format are kept.
        newVariableList.add(new ModBusValue(modBusValue.getKey(), modBusValue.getFormatType(),
                ByteUtils.handleDeserializationCast(configurationEntry.getValue().getValue(), modBusValue.getFormatType())));
      } else {
        // Variables with no configuration entry keep the device value.
        newVariableList.add(modBusValue);
      }
    }
    if (isViewAttached()) {
      getView().showAlarmStatus(newVariableList);
    }
  }

  void scrollViewToPreviousY() {
    // Posts the event on the shared bus for whichever screen listens for it.
    mRxBus.send(new ScrollViewToPreviousYEvent());
  }
}
