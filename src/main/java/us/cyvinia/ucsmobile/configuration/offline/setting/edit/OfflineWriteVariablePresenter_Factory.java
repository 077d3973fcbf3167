/*
 * Factory that builds a new presenter on each get call. It takes a fresh value from each of the
 * three providers for the constructor, then passes the new instance to the members injector. The
 * static create method only wraps its arguments in a new factory.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class OfflineWriteVariablePresenter_Factory implements Factory<OfflineWriteVariablePresenter> {
  /**
   * Applied after construction to fill any members marked for injection.
   */
  private final MembersInjector<OfflineWriteVariablePresenter> membersInjector;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;

  public OfflineWriteVariablePresenter_Factory(
      MembersInjector<OfflineWriteVariablePresenter> membersInjector, 
      Provider<RxBus> rxBusProvider, 
      Provider<DeviceJsonManager> deviceJsonManagerProvider, 
      Provider<DeviceValueStorage> storageProvider) {  
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public OfflineWriteVariablePresenter get() {  
    // Construction runs first, so the presenter's bus subscription is already open when member
    // injection happens.
    OfflineWriteVariablePresenter instance = new OfflineWriteVariablePresenter(rxBusProvider.get(), deviceJsonManagerProvider.get(), storageProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OfflineWriteVariablePresenter> create(
      MembersInjector<OfflineWriteVariablePresenter> membersInjector, 
      Provider<RxBus> rxBusProvider, 
      Provider<DeviceJsonManager> deviceJsonManagerProvider, 
      Provider<DeviceValueStorage> storageProvider) {  
    return new OfflineWriteVariablePresenter_Factory(membersInjector, rxBusProvider, deviceJsonManagerProvider, storageProvider);
  }
}
