/*
 * Dagger factory that builds a ScanPresenter each time one is requested. get takes one value from
 * each of the four providers and passes them to the constructor in parameter order. It then runs
 * the members injector on the new instance. The static create method just wraps the given injector
 * and providers in a new factory.
 */
package us.cyvinia.ucsmobile.configuration.online.scan;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  private final MembersInjector<ScanPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public ScanPresenter_Factory(
      MembersInjector<ScanPresenter> membersInjector,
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
  public ScanPresenter get() {
    // Every call asks each provider again, so whether two presenters share a manager depends on
    // how those providers are scoped.
    ScanPresenter instance =
        new ScanPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    // Member injection happens only after the constructor returns, so the constructor cannot use
    // any field set here.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ScanPresenter> create(
      MembersInjector<ScanPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new ScanPresenter_Factory(
        membersInjector,
        optoProgManagerProvider,
        ethernetManagerProvider,
        storageProvider,
        rxBusProvider);
  }
}
