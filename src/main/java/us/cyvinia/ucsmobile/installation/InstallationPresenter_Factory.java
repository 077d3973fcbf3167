/*
 * Builds InstallationPresenter objects on demand. Each get takes a device manager and a bus from
 * the supplied providers, calls the constructor, then runs the members injector on the new
 * instance. Nothing is cached here, so whether dependencies are shared depends on the providers
 * passed in.
 */
package us.cyvinia.ucsmobile.installation;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.model.device.DeviceManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class InstallationPresenter_Factory implements Factory<InstallationPresenter> {
  private final MembersInjector<InstallationPresenter> membersInjector;
  private final Provider<DeviceManager> deviceManagerProvider;
  private final Provider<RxBus> rxbusProvider;

  public InstallationPresenter_Factory(
      MembersInjector<InstallationPresenter> membersInjector,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<RxBus> rxbusProvider) {
    this.membersInjector = membersInjector;
    this.deviceManagerProvider = deviceManagerProvider;
    this.rxbusProvider = rxbusProvider;
  }

  @Override
  public InstallationPresenter get() {
    InstallationPresenter instance =
        new InstallationPresenter(deviceManagerProvider.get(), rxbusProvider.get());
    // Member injection runs after construction, so injected fields are not yet set inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InstallationPresenter> create(
      MembersInjector<InstallationPresenter> membersInjector,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<RxBus> rxbusProvider) {
    return new InstallationPresenter_Factory(
        membersInjector, deviceManagerProvider, rxbusProvider);
  }
}
