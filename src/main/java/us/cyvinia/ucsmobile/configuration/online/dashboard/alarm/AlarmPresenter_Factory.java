/*
 * Builds AlarmPresenter objects for the dependency graph. Each get call asks four providers for
 * the optoprog manager, ethernet manager, value storage and bus, passes them to the constructor in
 * that order, and then runs the members injector on the result. Because the constructor subscribes
 * to the bus at once, each instance starts listening for events before its fields are injected.
 * create only forwards to the constructor.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarm;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class AlarmPresenter_Factory implements Factory<AlarmPresenter> {
  private final MembersInjector<AlarmPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public AlarmPresenter_Factory(
      MembersInjector<AlarmPresenter> membersInjector,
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
  public AlarmPresenter get() {
    // Each call builds a new presenter, and with it a new bus subscription; that subscription ends
    // only when clearSubscriptions is called.
    AlarmPresenter instance =
        new AlarmPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    // Field injection comes after the constructor, so the bus handler set up there must not depend
    // on injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AlarmPresenter> create(
      MembersInjector<AlarmPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new AlarmPresenter_Factory(
        membersInjector,
        optoProgManagerProvider,
        ethernetManagerProvider,
        storageProvider,
        rxBusProvider);
  }
}
