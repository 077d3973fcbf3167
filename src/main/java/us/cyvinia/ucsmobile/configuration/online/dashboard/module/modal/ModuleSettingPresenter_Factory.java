/*
 * Dagger factory that creates a new ModuleSettingPresenter on each get call. It pulls one value
 * from each of the four providers for the constructor, then runs the members injector on the
 * finished instance, so constructor injection always comes before field or method injection.
 * Whether the managers, storage and bus are shared between presenters depends on how their
 * providers are scoped.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class ModuleSettingPresenter_Factory implements Factory<ModuleSettingPresenter> {
  private final MembersInjector<ModuleSettingPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public ModuleSettingPresenter_Factory(
      MembersInjector<ModuleSettingPresenter> membersInjector,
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
  public ModuleSettingPresenter get() {
    // Providers are asked in constructor parameter order.
    ModuleSettingPresenter instance = new ModuleSettingPresenter(
        optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ModuleSettingPresenter> create(
      MembersInjector<ModuleSettingPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    // Static entry point used instead of the constructor; it only stores the providers, and
    // nothing is created until get.
    return new ModuleSettingPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
