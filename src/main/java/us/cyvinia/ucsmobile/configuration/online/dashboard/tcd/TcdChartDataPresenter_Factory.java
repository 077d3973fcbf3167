/*
 * Creates TcdChartDataPresenter instances for Dagger injection. Each get() pulls current
 * dependencies from the four providers, passes them to the presenter's constructor, and then runs
 * the members injector on the new object. Field and method injection therefore happens only after
 * the constructor has already subscribed to the bus. create is a static entry point that wraps the
 * providers without building a presenter.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcd;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdChartDataPresenter_Factory implements Factory<TcdChartDataPresenter> {
  private final MembersInjector<TcdChartDataPresenter> membersInjector;
  private final Provider<OptoProgManager> optoProgManagerProvider;
  private final Provider<EthernetManager> ethernetManagerProvider;
  private final Provider<DeviceValueStorage> deviceValueStorageProvider;
  private final Provider<RxBus> rxBusProvider;

  public TcdChartDataPresenter_Factory(MembersInjector<TcdChartDataPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> deviceValueStorageProvider, Provider<RxBus> rxBusProvider) {
      this.membersInjector = membersInjector;
      this.optoProgManagerProvider = optoProgManagerProvider;
      this.ethernetManagerProvider = ethernetManagerProvider;
      this.deviceValueStorageProvider = deviceValueStorageProvider;
      this.rxBusProvider = rxBusProvider;
    }

  @Override
  public TcdChartDataPresenter get() {
      // Builds a new presenter on every call; this factory caches nothing.
      TcdChartDataPresenter instance = new TcdChartDataPresenter(optoProgManagerProvider.get(), ethernetManagerProvider.get(), deviceValueStorageProvider.get(), rxBusProvider.get());
      // Runs after construction, so members it injects are not yet set while the constructor runs.
      membersInjector.injectMembers(instance);
      return instance;
    }

  /**
   * Only stores the providers. No dependency is resolved until get() is called.
   */
  public static Factory<TcdChartDataPresenter> create(MembersInjector<TcdChartDataPresenter> membersInjector, Provider<OptoProgManager> optoProgManagerProvider, Provider<EthernetManager> ethernetManagerProvider, Provider<DeviceValueStorage> deviceValueStorageProvider, Provider<RxBus> rxBusProvider) {
      return new TcdChartDataPresenter_Factory(membersInjector, optoProgManagerProvider, ethernetManagerProvider, deviceValueStorageProvider, rxBusProvider);
    }
}
