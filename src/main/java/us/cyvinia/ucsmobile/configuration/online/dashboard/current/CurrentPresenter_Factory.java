/*
 * Builds a CurrentPresenter on request. Each get call takes a fresh value from every provider,
 * constructs the presenter with them, and then runs member injection on the new instance.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.current;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class CurrentPresenter_Factory implements Factory<CurrentPresenter> {
  /**
   * Fills the presenter's injectable fields after construction, so the constructor cannot rely on
   * them.
   */
  private final MembersInjector<CurrentPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public CurrentPresenter_Factory(MembersInjector<CurrentPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {  
    this.membersInjector = membersInjector;
    this.optoProgManagerProvider = optoProgManagerProvider;
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.storageProvider = storageProvider;
    this.rxBusProvider = rxBusProvider;
  }

  /**
   * Constructor first, fields second: the presenter's bus subscription is set up in its
   * constructor, before injectMembers runs.
   */
  @Override
  public CurrentPresenter get() {  
    CurrentPresenter instance = new CurrentPresenter(optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the given injector and providers in a new factory without
   * calling any of them.
   */
  public static Factory<CurrentPresenter> create(MembersInjector<CurrentPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {  
    return new CurrentPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
