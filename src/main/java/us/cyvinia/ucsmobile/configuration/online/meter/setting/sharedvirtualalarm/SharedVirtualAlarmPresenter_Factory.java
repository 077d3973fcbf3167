/*
 * Builds SharedVirtualAlarmPresenter instances. Each get() call takes one dependency from each
 * provider, calls the injecting constructor, and then runs the members injector on the finished
 * object. Members injection therefore runs after the constructor, including after the
 * constructor's bus subscription. Every get() returns a new presenter with its own subscription.
 * create is a static shortcut to the constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class SharedVirtualAlarmPresenter_Factory implements Factory<SharedVirtualAlarmPresenter> {
  /**
   * Sets any injectable members of the presenter once it has been constructed.
   */
  private final MembersInjector<SharedVirtualAlarmPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public SharedVirtualAlarmPresenter_Factory(MembersInjector<SharedVirtualAlarmPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.optoProgManagerProvider = optoProgManagerProvider;
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.storageProvider = storageProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public SharedVirtualAlarmPresenter get() {
    SharedVirtualAlarmPresenter instance = new SharedVirtualAlarmPresenter(optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    // This runs after the constructor has finished, so injected members cannot be used inside the
    // presenter's constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SharedVirtualAlarmPresenter> create(MembersInjector<SharedVirtualAlarmPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {
    return new SharedVirtualAlarmPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
