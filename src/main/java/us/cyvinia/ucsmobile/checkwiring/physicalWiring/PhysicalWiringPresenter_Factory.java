/*
 * Dagger factory for PhysicalWiringPresenter. Every get() builds a new presenter through its
 * injecting constructor from the four providers, then runs the members injector so that any field
 * or method injection happens after construction. create is the static entry point that wires the
 * injector and providers into a factory instance. The providers are queried on every call, so
 * sharing of the managers, storage or bus is decided by their own bindings, not here.
 */
package us.cyvinia.ucsmobile.checkwiring.physicalWiring;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class PhysicalWiringPresenter_Factory implements Factory<PhysicalWiringPresenter> {
  private final MembersInjector<PhysicalWiringPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public PhysicalWiringPresenter_Factory(
      MembersInjector<PhysicalWiringPresenter> membersInjector,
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
  public PhysicalWiringPresenter get() {
    // The constructor receives all four dependencies first, because the presenter passes them
    // straight to BaseBTPresenter.
    PhysicalWiringPresenter instance =
        new PhysicalWiringPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    // Members injection runs on the fully built instance, so injected fields can be used only
    // after the constructor returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only stores the injector and providers; nothing is resolved until get() is called.
   */
  public static Factory<PhysicalWiringPresenter> create(
      MembersInjector<PhysicalWiringPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new PhysicalWiringPresenter_Factory(
        membersInjector,
        optoProgManagerProvider,
        ethernetManagerProvider,
        storageProvider,
        rxBusProvider);
  }
}
