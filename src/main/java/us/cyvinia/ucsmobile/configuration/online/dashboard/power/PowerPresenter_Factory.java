/*
 * Dagger factory that builds a PowerPresenter from four providers and then runs member injection
 * on it. get() asks each provider on every call and passes the results in constructor order, so
 * the presenter's bus subscription exists before any injected members are set. create is a static
 * shortcut for the constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.power;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class PowerPresenter_Factory implements Factory<PowerPresenter> {
  /**
   * Applied after construction, so any members it sets are not yet present while the constructor
   * runs.
   */
  private final MembersInjector<PowerPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public PowerPresenter_Factory(MembersInjector<PowerPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.optoProgManagerProvider = optoProgManagerProvider;
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.storageProvider = storageProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public PowerPresenter get() {
    PowerPresenter instance = new PowerPresenter(
        optoProgManagerProvider.get(),
        ethernetManagerProvider.get(),
        storageProvider.get(),
        rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as calling the constructor, but returned as a Factory so callers see only the interface.
   */
  public static Factory<PowerPresenter> create(MembersInjector<PowerPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {
    return new PowerPresenter_Factory(
        membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
