/*
 * Creates VirtualAlarmPresenter instances for Dagger. Each get call takes one value from each of
 * four providers, passes them to the constructor, and then runs the members injector on the new
 * instance. Whether the providers hand back shared or new objects depends on the providers, not on
 * this class.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class VirtualAlarmPresenter_Factory implements Factory<VirtualAlarmPresenter> {
  private final MembersInjector<VirtualAlarmPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public VirtualAlarmPresenter_Factory(
      MembersInjector<VirtualAlarmPresenter> membersInjector,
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
  public VirtualAlarmPresenter get() {
    VirtualAlarmPresenter instance =
        new VirtualAlarmPresenter(
            optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    // Member injection runs only after the constructor returns, so injected fields are not yet set
    // while the constructor subscribes to the bus.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VirtualAlarmPresenter> create(
      MembersInjector<VirtualAlarmPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    // Only forwards its arguments to the constructor, in the same order.
    return new VirtualAlarmPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
