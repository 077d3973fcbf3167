/*
 * Builds OfflineSharedVirtualAlarmPresenter instances for dependency injection. The get method
 * pulls a fresh value from each provider, calls the constructor, then runs the members injector on
 * the result. Because the constructor subscribes to the bus, each get call yields a new presenter
 * with its own subscription.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class OfflineSharedVirtualAlarmPresenter_Factory implements Factory<OfflineSharedVirtualAlarmPresenter> {
  private final MembersInjector<OfflineSharedVirtualAlarmPresenter> membersInjector;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;

  public OfflineSharedVirtualAlarmPresenter_Factory(
      MembersInjector<OfflineSharedVirtualAlarmPresenter> membersInjector,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider,
      Provider<DeviceValueStorage> storageProvider) {  
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public OfflineSharedVirtualAlarmPresenter get() {  
    OfflineSharedVirtualAlarmPresenter presenter =
        new OfflineSharedVirtualAlarmPresenter(rxBusProvider.get(), deviceJsonManagerProvider.get(), storageProvider.get());
    // Member injection runs after construction, so anything it sets is not yet available inside
    // the constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that only wraps the four arguments in a new factory; nothing is resolved
   * until get is called.
   */
  public static Factory<OfflineSharedVirtualAlarmPresenter> create(
      MembersInjector<OfflineSharedVirtualAlarmPresenter> membersInjector,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider,
      Provider<DeviceValueStorage> storageProvider) {  
    return new OfflineSharedVirtualAlarmPresenter_Factory(
        membersInjector, rxBusProvider, deviceJsonManagerProvider, storageProvider);
  }
}
