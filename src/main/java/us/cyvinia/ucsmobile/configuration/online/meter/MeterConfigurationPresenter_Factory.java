/*
 * Builds MeterConfigurationPresenter instances for Dagger. It keeps a Provider for each
 * constructor argument and a MembersInjector. On every get() it takes a value from each provider,
 * calls the constructor, and then applies member injection. Each call creates a new presenter,
 * which also opens a new RxBus subscription in its constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.meter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class MeterConfigurationPresenter_Factory implements Factory<MeterConfigurationPresenter> {
  private final MembersInjector<MeterConfigurationPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public MeterConfigurationPresenter_Factory(
      MembersInjector<MeterConfigurationPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.optoProgManagerProvider = optoProgManagerProvider;
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.storageProvider = storageProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public MeterConfigurationPresenter get() {
    // Arguments follow the constructor's parameter order: OptoProgManager, EthernetManager,
    // DeviceValueStorage, RxBus.
    MeterConfigurationPresenter instance = new MeterConfigurationPresenter(
        optoProgManagerProvider.get(),
        ethernetManagerProvider.get(),
        storageProvider.get(),
        rxBusProvider.get());
    // Injection happens after construction, so the constructor's bus subscription is already
    // active at this point.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to the constructor, returned as the Factory type.
   */
  public static Factory<MeterConfigurationPresenter> create(
      MembersInjector<MeterConfigurationPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new MeterConfigurationPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
