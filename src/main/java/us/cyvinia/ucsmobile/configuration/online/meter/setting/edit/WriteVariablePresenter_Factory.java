/*
 * Builds WriteVariablePresenter instances for dependency injection. get takes a manager, storage
 * and bus from their providers, calls the constructor, then runs member injection on the new
 * object. Constructor work such as the bus subscription therefore happens before injected members
 * are set. Each call to get returns a new presenter.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class WriteVariablePresenter_Factory implements Factory<WriteVariablePresenter> {
  private final MembersInjector<WriteVariablePresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public WriteVariablePresenter_Factory(
      MembersInjector<WriteVariablePresenter> membersInjector,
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
  public WriteVariablePresenter get() {
    WriteVariablePresenter instance = new WriteVariablePresenter(
        optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    // Member injection runs on the fully constructed instance, after the constructor has already
    // subscribed to the bus.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that behaves exactly like calling the constructor with the same five
   * arguments.
   */
  public static Factory<WriteVariablePresenter> create(
      MembersInjector<WriteVariablePresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new WriteVariablePresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
