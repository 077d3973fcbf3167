/*
 * Supplies ConfigurationListPresenter instances to the offline configuration component. Each get
 * call takes the four dependencies from their providers at that moment, passes them to the @Inject
 * constructor, and then runs member injection on the new instance. Every call therefore returns a
 * separate presenter with its own bus subscription. create is the static entry point that builds
 * the factory from the providers.
 */
package us.cyvinia.ucsmobile.configuration.offline.config.list;

import dagger.MembersInjector;
import dagger.internal.Factory;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.model.device.DeviceManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class ConfigurationListPresenter_Factory implements Factory<ConfigurationListPresenter> {
  /**
   * Applied after construction, so injected members are not yet set while the constructor runs.
   */
  private final MembersInjector<ConfigurationListPresenter> membersInjector;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<DeviceManager> deviceManagerProvider;
  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;
  private final Provider<ReactiveEntityStore<Persistable>> storageProvider;

  public ConfigurationListPresenter_Factory(MembersInjector<ConfigurationListPresenter> membersInjector, Provider<RxBus> rxBusProvider, Provider<DeviceManager> deviceManagerProvider, Provider<DeviceJsonManager> deviceJsonManagerProvider, Provider<ReactiveEntityStore<Persistable>> storageProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ConfigurationListPresenter get() {
    // Argument order must match the constructor: bus, device manager, device JSON manager, store.
    ConfigurationListPresenter instance = new ConfigurationListPresenter(rxBusProvider.get(), deviceManagerProvider.get(), deviceJsonManagerProvider.get(), storageProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ConfigurationListPresenter> create(MembersInjector<ConfigurationListPresenter> membersInjector, Provider<RxBus> rxBusProvider, Provider<DeviceManager> deviceManagerProvider, Provider<DeviceJsonManager> deviceJsonManagerProvider, Provider<ReactiveEntityStore<Persistable>> storageProvider) {  
      return new ConfigurationListPresenter_Factory(membersInjector, rxBusProvider, deviceManagerProvider, deviceJsonManagerProvider, storageProvider);
  }
}
