/*
 * Builds EnergyPresenter instances for Dagger. Each get pulls the four dependencies from their
 * providers, calls the injecting constructor, then runs the members injector on the new object.
 * The static create method wraps the same five inputs.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.energy;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class EnergyPresenter_Factory implements Factory<EnergyPresenter> {
  /**
   * Applies the members-injection step after construction, on every instance that get returns.
   */
  private final MembersInjector<EnergyPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public EnergyPresenter_Factory(
      MembersInjector<EnergyPresenter> membersInjector,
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
  public EnergyPresenter get() {
    // Each call builds a new presenter, and each one opens its own bus subscription in the
    // constructor.
    EnergyPresenter instance =
        new EnergyPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    // Members are injected only after the constructor has already subscribed to the bus.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EnergyPresenter> create(
      MembersInjector<EnergyPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new EnergyPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
