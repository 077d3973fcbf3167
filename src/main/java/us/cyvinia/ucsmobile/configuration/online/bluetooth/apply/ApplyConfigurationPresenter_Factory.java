/*
 * Builds ApplyConfigurationPresenter objects for the dependency graph. Each get call asks six
 * providers for a value and passes them to the constructor in a fixed order. It then hands the new
 * object to the members injector before returning it. The static create method only forwards its
 * arguments to the constructor. Because field injection runs after the constructor returns, the
 * constructor cannot rely on any injected field.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth.apply;

import dagger.MembersInjector;
import dagger.internal.Factory;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class ApplyConfigurationPresenter_Factory implements Factory<ApplyConfigurationPresenter> {
  /**
   * Runs after construction to fill the presenter's injected fields and methods; it is applied to
   * every instance that get returns.
   */
  private final MembersInjector<ApplyConfigurationPresenter> membersInjector;

  private final Provider<OptoProgManager> optoProgManagerProvider;

  private final Provider<EthernetManager> ethernetManagerProvider;

  private final Provider<DeviceValueStorage> storageProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<ReactiveEntityStore<Persistable>> persistableStorageProvider;

  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;

  public ApplyConfigurationPresenter_Factory(
      MembersInjector<ApplyConfigurationPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider,
      Provider<ReactiveEntityStore<Persistable>> persistableStorageProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    this.membersInjector = membersInjector;
    this.optoProgManagerProvider = optoProgManagerProvider;
    this.ethernetManagerProvider = ethernetManagerProvider;
    this.storageProvider = storageProvider;
    this.rxBusProvider = rxBusProvider;
    this.persistableStorageProvider = persistableStorageProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
  }

  @Override
  public ApplyConfigurationPresenter get() {
    // The argument order must match the ApplyConfigurationPresenter constructor: optoprog manager,
    // ethernet manager, value storage, bus, entity store, JSON manager. Reordering providers of
    // distinct types would fail to compile, but the order is still part of the contract.
    ApplyConfigurationPresenter instance =
        new ApplyConfigurationPresenter(
            optoProgManagerProvider.get(),
            ethernetManagerProvider.get(),
            storageProvider.get(),
            rxBusProvider.get(),
            persistableStorageProvider.get(),
            deviceJsonManagerProvider.get());
    // Members are injected only once the object exists, so the returned presenter is complete
    // while the constructor body saw only its six arguments.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Gives the same result as calling the constructor with these arguments; no caching or
   * validation happens here.
   */
  public static Factory<ApplyConfigurationPresenter> create(
      MembersInjector<ApplyConfigurationPresenter> membersInjector,
      Provider<OptoProgManager> optoProgManagerProvider,
      Provider<EthernetManager> ethernetManagerProvider,
      Provider<DeviceValueStorage> storageProvider,
      Provider<RxBus> rxBusProvider,
      Provider<ReactiveEntityStore<Persistable>> persistableStorageProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    return new ApplyConfigurationPresenter_Factory(
        membersInjector,
        optoProgManagerProvider,
        ethernetManagerProvider,
        storageProvider,
        rxBusProvider,
        persistableStorageProvider,
        deviceJsonManagerProvider);
  }
}
