/*
 * Dagger factory for EditSharedVirtualAlarmPresenter. It keeps one provider per constructor
 * argument plus a members injector. get builds a new presenter from the providers' current values,
 * then lets the members injector fill any injected fields.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class EditSharedVirtualAlarmPresenter_Factory implements Factory<EditSharedVirtualAlarmPresenter> {
  private final MembersInjector<EditSharedVirtualAlarmPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public EditSharedVirtualAlarmPresenter_Factory(MembersInjector<EditSharedVirtualAlarmPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.optoProgManagerProvider = optoProgManagerProvider;
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.storageProvider = storageProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public EditSharedVirtualAlarmPresenter get() {
    // Each get asks every provider again and calls new, so repeated calls yield separate
    // presenters, each with its own bus subscription.
    EditSharedVirtualAlarmPresenter instance = new EditSharedVirtualAlarmPresenter(optoProgManagerProvider.get(), ethernetManagerProvider.get(), storageProvider.get(), rxBusProvider.get());
    // Members injection runs after the constructor, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that builds the factory from the same five dependencies.
   */
  public static Factory<EditSharedVirtualAlarmPresenter> create(MembersInjector<EditSharedVirtualAlarmPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> storageProvider, Provider<RxBus> rxBusProvider) {
    return new EditSharedVirtualAlarmPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, storageProvider, rxBusProvider);
  }
}
