/*
 * Picks which meter settings to show according to the meter model, and forwards scroll requests
 * from the RxBus to the view. For a WM50 it reads the given registers over the current connection
 * and shows the settings when an answer or a timeout arrives. For a WM40 it uses the stored
 * conf.modules register to drop the memory-management setting when no memory module is fitted. For
 * any other model it shows the device setting list at once.
 */
package us.cyvinia.ucsmobile.configuration.online.meter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.event.ScrollViewToPreviousYEvent;
import us.cyvinia.ucsmobile.model.event.ScrollViewToTopEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.DeviceUtils;

public class MeterConfigurationPresenter extends BaseBTPresenter<MeterConfigurationView> {

  private RxBus mRxBus;
  /**
   * Opened in the constructor; until clearSubscriptions runs, the bus keeps a reference to this
   * presenter.
   */
  private final Subscription mSubscription;

  @Inject
  public MeterConfigurationPresenter(OptoProgManager mOptoProgManager,
                                     EthernetManager mEthernetManager,
                                     DeviceValueStorage mStorage,
                                     RxBus rxBus) {
    super(mOptoProgManager, mEthernetManager, mStorage, rxBus);
    mRxBus = rxBus;
    mSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
      @Override public void call(Object event) {
        // Events can arrive while no view is attached, so each branch checks before touching the
        // view.
        if (event instanceof ScrollViewToTopEvent) {
          if (isViewAttached()) {
            getView().scrollToTop();
          }
        }
        if (event instanceof ScrollViewToPreviousYEvent) {
          if (isViewAttached()) {
            getView().scrollToPreviousY();
          }
        }
      }
    });
  }

  void clearSubscriptions() {
    mSubscription.unsubscribe();
  }

  public void loadSettings(ConnectionType connectionType, List<String> tcdsList) {
    // Stored in mType, which the callback below reads later to pick the manager whose setting list
    // is shown.
    mType = connectionType;
    if (DeviceUtils.GetInstance().IsWM50()) {
      // WM50 shows settings only from this callback. On a timeout the setting list is shown
      // without register values.
      ResultModBusValueCallback callback = new ResultModBusValueCallback() {
        // If this is called more than once, each call shows the list again, replacing the previous
        // fragment.
        @Override public void handleResult(List<ModBusValue> modBusValue, boolean isLast) {
          if (isViewAttached()) {
            List<String> settingsList;
            if (mType == ConnectionType.BLUETOOTH) {
              settingsList = optoProgManager.getDeviceSettingList();
            } else {
              settingsList = ethernetManager.getDeviceSettingList();
            }
            getView().showSettings(settingsList, modBusValue);
          }
        }

        @Override public void handleError(TimeoutException exc) {
          handleResult(new ArrayList<ModBusValue>(), false);
        }
      };

      // Any type other than Bluetooth or Ethernet sends nothing, so the callback never runs and no
      // settings are shown.
      switch (mType) {
        case BLUETOOTH:
          sendMessage(tcdsList, callback);
          break;
        case ETHERNET:
          sendWifiMessage(tcdsList, callback);
          break;
        default:
          break;
      }
    } else if (DeviceUtils.GetInstance().IsWM40()) {
      if (isViewAttached()) {
        // Nothing is shown when the conf.modules register has not been stored yet, or when the
        // value or the module map is null.
        if (storage.isModBusValueSaved("conf.modules")) {
          ModBusValue modBusValue = storage.getModBusValue("conf.modules");
          Map<Integer, String> firstModuleMap;
          if (GetConnectionType() == ConnectionType.BLUETOOTH) {
            firstModuleMap = optoProgManager.getFirstModuleMap();
          } else {
            firstModuleMap = ethernetManager.getFirstModuleMap();
          }
          if (modBusValue != null && firstModuleMap != null) {
            boolean hasMemoryModule = false;
            // The module register is read as a short and used as a bitmask, one bit per slot.
            long value = modBusValue.getValue(Short.class);
            for (int i = 0; i < firstModuleMap.size(); i++) {
              // Slot i maps to bit i. Example: value 5 (binary 101) sets slots 0 and 2; if
              // firstModuleMap holds "HW_MEMORY" at key 2, the flag becomes true, but if it sits
              // only at key 1 the bit is clear and the flag stays false.
              long slotBit = 1L << i;
              if ((value & slotBit) != 0 && firstModuleMap.get(i).equalsIgnoreCase("HW_MEMORY")) {
                hasMemoryModule = true;
              }
            }
            List<String> settingsList;
            if (mType == ConnectionType.BLUETOOTH) {
              settingsList = optoProgManager.getDeviceSettingList();
            } else {
              settingsList = ethernetManager.getDeviceSettingList();
            }
            // Without a memory module, the memory-management entry is taken out before the list is
            // shown.
            if (!hasMemoryModule && settingsList.contains("conf.subLabeled.memory.management")) {
              settingsList.remove("conf.subLabeled.memory.management");
            }
            if (isViewAttached()) {
              getView().showSettings(settingsList, new ArrayList<ModBusValue>());
            }
          }
        }
      }
    } else {
      // Other models skip register reads and show the list with an empty value list.
      if (isViewAttached()) {
        List<String> settingsList;
        if (mType == ConnectionType.BLUETOOTH) {
          settingsList = optoProgManager.getDeviceSettingList();
        } else {
          settingsList = ethernetManager.getDeviceSettingList();
        }
        getView().showSettings(settingsList, new ArrayList<ModBusValue>());
      }
    }
  }
}
