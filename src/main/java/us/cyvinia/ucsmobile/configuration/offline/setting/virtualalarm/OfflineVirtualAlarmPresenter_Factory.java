/*
 * Builds an OfflineVirtualAlarmPresenter for dependency injection. get() takes an RxBus and a
 * DeviceJsonManager from their providers and passes them to the constructor. It then runs the
 * members injector on the new object. The static create method wires the three inputs into a
 * factory.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class OfflineVirtualAlarmPresenter_Factory implements Factory<OfflineVirtualAlarmPresenter> {
  /**
   * Fills the presenter's injectable fields and methods, so it can only act on an instance that
   * has already been constructed.
   */
  private final MembersInjector<OfflineVirtualAlarmPresenter> membersInjector;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;

  public OfflineVirtualAlarmPresenter_Factory(
      MembersInjector<OfflineVirtualAlarmPresenter> membersInjector,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
  }

  @Override
  public OfflineVirtualAlarmPresenter get() {
    // The providers are queried on every call, so each get() builds a new presenter, though the
    // providers may hand back shared dependencies.
    OfflineVirtualAlarmPresenter presenter =
        new OfflineVirtualAlarmPresenter(rxBusProvider.get(), deviceJsonManagerProvider.get());
    // Member injection has to follow construction; skipping it would leave any field-injected
    // dependencies of the presenter unset.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<OfflineVirtualAlarmPresenter> create(
      MembersInjector<OfflineVirtualAlarmPresenter> membersInjector,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    return new OfflineVirtualAlarmPresenter_Factory(
        membersInjector, rxBusProvider, deviceJsonManagerProvider);
  }
}
