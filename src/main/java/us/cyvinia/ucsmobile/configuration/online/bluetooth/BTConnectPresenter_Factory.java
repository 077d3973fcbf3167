/*
 * Creates BTConnectPresenter objects for dependency injection. get() takes one value from each of
 * the four providers, passes them to the constructor in a fixed order, and then runs the members
 * injector on the result. The factory keeps no instances, so every get() returns a new presenter.
 * Whether the managers are shared between presenters depends on the providers handed in.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class BTConnectPresenter_Factory
    implements Factory<BTConnectPresenter> {
  /**
   * Runs after construction. DaggerBTComponent passes a no-op injector, so nothing more is set on
   * the presenter at this step.
   */
  private final MembersInjector<BTConnectPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public BTConnectPresenter_Factory(
      MembersInjector<BTConnectPresenter> membersInjector,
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
  public BTConnectPresenter get() {
    // Arguments follow the constructor order OptoProgManager, EthernetManager, DeviceValueStorage,
    // RxBus. create() and the constructor take their providers in that same order.
    BTConnectPresenter instance =
        new BTConnectPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point used by DaggerBTComponent. It only stores the providers and calls none of
   * them.
   */
  public static Factory<BTConnectPresenter> create(
      MembersInjector<BTConnectPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new BTConnectPresenter_Factory(
        membersInjector,
        optoProgManagerProvider,
        ethernetManagerProvider,
        storageProvider,
        rxBusProvider);
  }
}
