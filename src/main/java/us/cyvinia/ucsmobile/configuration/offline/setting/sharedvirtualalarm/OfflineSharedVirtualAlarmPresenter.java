/*
 * Backs the offline shared virtual alarm screen by picking out the alarm write variables of a
 * group together with the shared alarm settings, turning them into values for the view, and
 * publishing edits as an UpdatedConfigSettingEvent. From construction on, it also relays
 * SharedVirtualAlarmListChangedEvent from the bus to the view until clearSubscriptions runs. Every
 * method ends by calling the view only when one is attached, so a call made while detached simply
 * drops its result.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.event.SharedVirtualAlarmListChangedEvent;
import us.cyvinia.ucsmobile.model.event.UpdatedConfigSettingEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DroidMapper;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class OfflineSharedVirtualAlarmPresenter extends MvpBasePresenter<OfflineSharedVirtualAlarmView> {

  private RxBus mRxBus;

  private DeviceJsonManager mDeviceJsonManager;

  private DeviceValueStorage mStorage;

  /**
   * Created in the constructor, so the presenter listens from construction on; clearSubscriptions
   * is the only place it is released.
   */
  private Subscription mSubscription;

  @Inject
  public OfflineSharedVirtualAlarmPresenter(RxBus rxBus, DeviceJsonManager deviceJsonManager, DeviceValueStorage storage) {
    mDeviceJsonManager = deviceJsonManager;
    mRxBus = rxBus;
    mStorage = storage;

    mSubscription = mRxBus.toObserverable()
        .subscribe(new Action1<Object>() {
          @Override
          public void call(final Object o) {
            // Other event types on the shared bus are ignored.
            if (o instanceof SharedVirtualAlarmListChangedEvent) {
              SharedVirtualAlarmListChangedEvent event = (SharedVirtualAlarmListChangedEvent)o;
              if (isViewAttached()) {
                getView().updateAlarmListStatus(event.getVirtualAlarmList());
              }
            }
          }
        });
  }

  /**
   * Must be called when the presenter is discarded, otherwise the bus subscription keeps
   * delivering events to it.
   */
  void clearSubscriptions() {
    mSubscription.unsubscribe();
  }

  void retrieveChannelAlarmStatus(String groupName) {
    LinkedHashMap<String, ReadWriteVar> writeMap = mDeviceJsonManager.getWriteVariableMap(groupName);
    LinkedHashMap<String, ReadWriteVar> sharedWriteMap = mDeviceJsonManager.getWriteVariableMap("conf.shared.alarmSettings");

    // Maps.filterEntries returns a live view over writeMap, not a copy. An entry passes when its
    // key contains one of the three channelAlarm strings anywhere, so a key like
    // "conf.channelAlarm.setPoint1.ch3" would also match.
    final Map<String, ReadWriteVar> filterChannelAlarmVariables = Maps.filterEntries(writeMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
      @Override
      public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
        return input != null && (
            input.getKey().contains("conf.channelAlarm.enabled")
                || input.getKey().contains("conf.channelAlarm.setPoint1")
                || input.getKey().contains("conf.channelAlarm.setPoint2"));
      }
    });

    // Shared settings are chosen by sub label rather than key, so any shared variable whose sub
    // label mentions channelAlarm is included.
    final Map<String, ReadWriteVar> filterAlarmSharedSettingVariables = Maps.filterEntries(sharedWriteMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
      @Override
      public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
        return input != null && input.getValue().getSubLabel().contains("channelAlarm");
      }
    });

    if (isViewAttached()) {
      getView().loadAlarmStatus(filterChannelAlarmVariables, filterAlarmSharedSettingVariables);
    }
  }

  /**
   * Same selection as retrieveChannelAlarmStatus, but using the loadAlarm key strings and sub
   * label.
   */
  void retrieveLoadAlarmStatus(String groupName) {
    LinkedHashMap<String, ReadWriteVar> writeVariableMap = mDeviceJsonManager.getWriteVariableMap(groupName);
    LinkedHashMap<String, ReadWriteVar> sharedWriteMap = mDeviceJsonManager.getWriteVariableMap("conf.shared.alarmSettings");

    final Map<String, ReadWriteVar> filterChannelAlarmVariables = Maps.filterEntries(writeVariableMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
      @Override
      public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
        return input != null && (
            input.getKey().contains("conf.loadAlarm.enabled")
                || input.getKey().contains("conf.loadAlarm.setPoint1")
                || input.getKey().contains("conf.loadAlarm.setPoint2"));
      }
    });

    final Map<String, ReadWriteVar> filterAlarmSharedSettingVariables = Maps.filterEntries(sharedWriteMap, new Predicate<Map.Entry<String, ReadWriteVar>>() {
      @Override
      public boolean apply(@Nullable Map.Entry<String, ReadWriteVar> input) {
        return input != null && input.getValue().getSubLabel().contains("loadAlarm");
      }
    });

    if (isViewAttached()) {
      getView().loadAlarmStatus(filterChannelAlarmVariables, filterAlarmSharedSettingVariables);
    }
  }

  void loadWriteVariables(Map<String, ReadWriteVar> variables) {
    final List<ModBusValue> modBusValues = CollectionUtils.getModBusValueByReadWriteVarMap(variables);
    if (isViewAttached()) {
      getView().showAlarmStatus(modBusValues);
    }
  }

  /**
   * Replaces each converted value with the one saved in the configuration whenever an address
   * entry exists for it. addressVariableMap is keyed by hex address string: for each value, the
   * predicate looks up its write variable, formats that address as hex and compares it to the
   * keys, ignoring case. If several entries match, the first in iteration order wins; if none
   * matches, the converted value is kept. The output therefore has one entry per input value, in
   * the same order.
   */
  void loadWriteVariablesFromConfiguration(final Map<String, ReadWriteVar> variables, final Map<String, AddressVariable> addressVariableMap) {
    final List<ModBusValue> modBusValues = CollectionUtils.getModBusValueByReadWriteVarMap(variables);
    final List<ModBusValue> newModBusValues = new ArrayList<>();

    for (final ModBusValue modBusValue : modBusValues) {
      Map<String, AddressVariable> addressVariableFiltered = Maps.filterEntries(addressVariableMap, new Predicate<Map.Entry<String, AddressVariable>>() {
        @Override
        public boolean apply(Map.Entry<String, AddressVariable> input) {
          ReadWriteVar var = variables.get(modBusValue.getKey());
          String addressHex = ByteUtils.getHexStringFromInt(var.getAddress());
          return input.getKey().equalsIgnoreCase(addressHex);
        }
      });

      if (!addressVariableFiltered.isEmpty()) {
        Map.Entry<String, AddressVariable> entry = addressVariableFiltered.entrySet().iterator().next();

        // Key and format type come from the original value; only the payload is replaced, after it
        // is cast to that format type.
        ModBusValue newValue = new ModBusValue(modBusValue.getKey(), modBusValue.getFormatType(), ByteUtils.handleDeserializationCast(entry.getValue().getValue(), modBusValue.getFormatType()));
        newModBusValues.add(newValue);
      }
      else {
        newModBusValues.add(modBusValue);
      }
    }

    if (isViewAttached()) {
      getView().showAlarmStatus(newModBusValues);
    }
  }

  void updateAlarmStatus(List<ModBusValue> updateValues, List<ModBusValue> readValues, String groupName, Configuration configuration, boolean isAllAlarms) {

    // Copy of readValues, merged with updateValues before it is handed to the view at the end.
    final List<ModBusValue> fixedResultValues = Lists.newArrayList(readValues);

    if (updateValues.size() == 0 && isViewAttached()) {
      getView().updatedAlarmStatus(updateValues, isAllAlarms);
    }

    final LinkedHashMap<String, ReadWriteVar> writeVariableMap = mDeviceJsonManager.getWriteVariableMap(groupName);
    // The shared alarm settings are added to the group's variables; on a duplicate key the shared
    // entry replaces the group's entry.
    writeVariableMap.putAll(mDeviceJsonManager.getWriteVariableMap("conf.shared.alarmSettings"));

    // map each updated value to its hex address
    final Map<String, AddressVariable> addressVariableMap = new LinkedHashMap<>();
    // Every key in updateValues must name a variable in this merged map, because its address is
    // read without a check. If two updates share an address, only the later one stays in the map.
    for (ModBusValue modBusValue : updateValues) {
      ReadWriteVar readWriteVar = writeVariableMap.get(modBusValue.getKey());
      String hexStringAddress = ByteUtils.getHexStringFromInt(readWriteVar.getAddress());

      addressVariableMap.put(hexStringAddress, DroidMapper.mapped(readWriteVar, modBusValue, ByteUtils.getFormatClassType(modBusValue.getFormatType())));

      // The electrical system value is also saved to device storage, besides being published.
      if (modBusValue.getKey().equals("conf.electricalsys")) {
        mStorage.saveModBusValue(modBusValue);
      }

    }

    // notify modification
    mRxBus.send(new UpdatedConfigSettingEvent(addressVariableMap, configuration));

    if (isViewAttached()) {
      getView().updatedAlarmStatus(CollectionUtils.getFixedResultValuesWithUpdatedValues(fixedResultValues, updateValues), isAllAlarms);
    }
  }


}
