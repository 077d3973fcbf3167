/*
 * Builds TcdConfigurationPresenter instances from providers of RxBus and DeviceJsonManager, then
 * runs member injection on each new instance.
 */
package us.cyvinia.ucsmobile.tcd;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdConfigurationPresenter_Factory implements Factory<TcdConfigurationPresenter> {
  private final MembersInjector<TcdConfigurationPresenter> membersInjector;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;

  public TcdConfigurationPresenter_Factory(
      MembersInjector<TcdConfigurationPresenter> membersInjector,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
  }

  @Override
  public TcdConfigurationPresenter get() {
    // Each call to get() asks both providers for a value and constructs a new presenter. Member
    // injection runs only after the constructor, and with it the bus subscription, has finished.
    TcdConfigurationPresenter instance = new TcdConfigurationPresenter(rxBusProvider.get(), deviceJsonManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TcdConfigurationPresenter> create(
      MembersInjector<TcdConfigurationPresenter> membersInjector,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    return new TcdConfigurationPresenter_Factory(membersInjector, rxBusProvider, deviceJsonManagerProvider);
  }
}
