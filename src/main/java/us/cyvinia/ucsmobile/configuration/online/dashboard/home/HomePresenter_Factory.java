/*
 * Creates a new HomePresenter on every get call. It takes one instance from each of four
 * providers, in constructor order: OptoProgManager, EthernetManager, DeviceValueStorage and RxBus.
 * It passes them to the constructor and then runs the members injector on the finished object. The
 * factory keeps no created instance, so whether two presenters share a dependency depends only on
 * the providers. create is a static shorthand for the constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.home;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

@SuppressWarnings("ALL")
public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public HomePresenter_Factory(MembersInjector<HomePresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
  this.membersInjector = membersInjector;
      this.optoProgManagerProvider = optoProgManagerProvider;
      this.ethernetManagerProvider = ethernetManagerProvider;
      this.storageProvider = storageProvider;
      this.rxBusProvider = rxBusProvider;
  }

  @Override
  public HomePresenter get() {  
    HomePresenter instance = new HomePresenter(optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    // Field and method injection runs only after construction, so members injected here are not
    // yet set while the HomePresenter constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Returns the factory typed as Factory<HomePresenter>, so callers need not name this class.
   */
  public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {  
    return new HomePresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
