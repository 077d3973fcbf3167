/*
 * Creates TcdPresenter instances for dependency injection. get pulls one value from each of the
 * four providers into the constructor, then lets the members injector fill the injected members.
 * The static create method builds the factory from the same five dependencies.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdPresenter_Factory implements Factory<TcdPresenter> {
  /**
   * Fills members of the presenter after construction, so it runs only after the constructor has
   * already subscribed to the bus.
   */
  private final MembersInjector<TcdPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public TcdPresenter_Factory(
      MembersInjector<TcdPresenter> membersInjector,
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
  public TcdPresenter get() {
    // Each call fetches the provider values again and builds a new presenter, whose constructor
    // opens its own bus subscription.
    TcdPresenter instance = new TcdPresenter(optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    // Member injection follows the constructor, so injected members are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TcdPresenter> create(
      MembersInjector<TcdPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    // Stores the providers without calling them; their values are requested only in get.
    return new TcdPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
