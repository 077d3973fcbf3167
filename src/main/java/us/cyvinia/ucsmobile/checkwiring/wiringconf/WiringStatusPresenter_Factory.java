/*
 * Builds WiringStatusPresenter instances for Dagger. It holds one Provider per constructor
 * dependency plus a MembersInjector. Each get() call pulls values from those providers, constructs
 * a new presenter, then applies member injection. Whether the four dependencies are shared or new
 * per call depends on how the supplied providers are scoped.
 */
package us.cyvinia.ucsmobile.checkwiring.wiringconf;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class WiringStatusPresenter_Factory implements Factory<WiringStatusPresenter> {
  /**
   * This runs in get() after the constructor, so anything it injects is not yet set while the
   * presenter's constructor executes.
   */
  private final MembersInjector<WiringStatusPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  public WiringStatusPresenter_Factory(
      MembersInjector<WiringStatusPresenter> membersInjector,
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
  public WiringStatusPresenter get() {
    // The providers are read in constructor order: OptoProgManager, EthernetManager,
    // DeviceValueStorage, then RxBus. If the WiringStatusPresenter constructor is reordered, this
    // call must be reordered to match.
    WiringStatusPresenter presenter =
        new WiringStatusPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static equivalent of the constructor, in the same create() style the component code uses to
   * wire other factories.
   */
  public static Factory<WiringStatusPresenter> create(
      MembersInjector<WiringStatusPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider) {
    return new WiringStatusPresenter_Factory(
        membersInjector,
        optoProgManagerProvider,
        ethernetManagerProvider,
        storageProvider,
        rxBusProvider);
  }
}
