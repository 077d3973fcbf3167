/*
 * A Dagger factory that builds TcdPerVariablePresenter. It takes its four constructor dependencies
 * from providers, which are resolved again on each get, and then applies member injection to the
 * new instance. create only wraps the constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdPerVariablePresenter_Factory implements Factory<TcdPerVariablePresenter> {
  private final MembersInjector<TcdPerVariablePresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public TcdPerVariablePresenter_Factory(
      MembersInjector<TcdPerVariablePresenter> membersInjector,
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

  /**
   * Each call builds a new presenter, so every presenter opens its own bus subscription in its
   * constructor. Member injection runs after construction, so injected members are not yet set
   * while the constructor runs.
   */
  @Override
  public TcdPerVariablePresenter get() {
    TcdPerVariablePresenter presenter =
        new TcdPerVariablePresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that passes the providers through unchanged to the constructor.
   */
  public static Factory<TcdPerVariablePresenter> create(
      MembersInjector<TcdPerVariablePresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new TcdPerVariablePresenter_Factory(
        membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
