/*
 * Creates a new ModuleConfigurationPresenter on every get call. It takes one instance from each of
 * four providers, in the order OptoProgManager, EthernetManager, DeviceValueStorage, RxBus. It
 * passes them to the injectable constructor and then lets the members injector fill any injectable
 * fields or methods. No instance is cached here, so sharing across presenters depends only on the
 * providers' own scoping. create is a static shorthand for the constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

@SuppressWarnings("ALL")
public final class ModuleConfigurationPresenter_Factory implements Factory<ModuleConfigurationPresenter> {
  private final MembersInjector<ModuleConfigurationPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public ModuleConfigurationPresenter_Factory(MembersInjector<ModuleConfigurationPresenter> membersInjector,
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
  public ModuleConfigurationPresenter get() {  
    // Each provider's get is called fresh on every presenter creation.
    ModuleConfigurationPresenter instance = new ModuleConfigurationPresenter(optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    // Runs after the constructor, so anything injected here is not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Returns the factory typed as Factory<ModuleConfigurationPresenter>, so callers need not name
   * this class.
   */
  public static Factory<ModuleConfigurationPresenter> create(MembersInjector<ModuleConfigurationPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {  
    return new ModuleConfigurationPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
