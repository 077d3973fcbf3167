/*
 * Builds VoltagePresenter instances for Dagger. It holds one Provider per constructor dependency
 * plus a MembersInjector. On each get() it pulls a value from every provider, constructs the
 * presenter, then runs member injection on the new object. Whether the providers return shared or
 * new objects is decided by whatever supplies them, not here.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.voltage;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class VoltagePresenter_Factory implements Factory<VoltagePresenter> {
  private final MembersInjector<VoltagePresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public VoltagePresenter_Factory(
      MembersInjector<VoltagePresenter> membersInjector,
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
  public VoltagePresenter get() {
    // Provider order must match the VoltagePresenter constructor parameters: OptoProgManager,
    // EthernetManager, DeviceValueStorage, then RxBus.
    VoltagePresenter instance = new VoltagePresenter(
        optoProgManagerProvider.get(),
        ethernetManagerProvider.get(),
        storageProvider.get(),
        rxBusProvider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same result as calling the constructor, returned as the Factory interface type.
   */
  public static Factory<VoltagePresenter> create(
      MembersInjector<VoltagePresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new VoltagePresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
