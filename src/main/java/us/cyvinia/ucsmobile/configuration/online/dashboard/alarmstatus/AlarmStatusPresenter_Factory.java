/*
 * Builds a new AlarmStatusPresenter on every get call. It takes the four constructor dependencies
 * from their providers, then runs member injection on the new instance. The constructor subscribes
 * to the bus, so each instance made here opens its own subscription. create is a static shortcut
 * to the constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class AlarmStatusPresenter_Factory implements Factory<AlarmStatusPresenter> {
  /**
   * Applies injected members after construction, so those members are not yet set while the
   * constructor runs.
   */
  private final MembersInjector<AlarmStatusPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public AlarmStatusPresenter_Factory(
      MembersInjector<AlarmStatusPresenter> membersInjector,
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
   * The providers are asked again on each call, so whether dependencies are shared depends on
   * their bindings.
   */
  @Override
  public AlarmStatusPresenter get() {
    AlarmStatusPresenter instance =
        new AlarmStatusPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AlarmStatusPresenter> create(
      MembersInjector<AlarmStatusPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new AlarmStatusPresenter_Factory(
        membersInjector,
        optoProgManagerProvider,
        ethernetManagerProvider,
        storageProvider,
        rxBusProvider);
  }
}
