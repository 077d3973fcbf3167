/*
 * Builds presenter instances for Dagger. get() takes a fresh DeviceManager and DeviceJsonManager
 * from their providers, calls the constructor, and then runs member injection on the new object.
 * create is a static entry point that wraps the three dependencies in a new factory.
 */
package us.cyvinia.ucsmobile.configuration.offline.device;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.model.device.DeviceManager;

public final class OfflineDevicePresenter_Factory implements Factory<OfflineDevicePresenter> {
  private final MembersInjector<OfflineDevicePresenter> membersInjector;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;

  public OfflineDevicePresenter_Factory(
      MembersInjector<OfflineDevicePresenter> membersInjector,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    this.membersInjector = membersInjector;
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
  }

  @Override
  public OfflineDevicePresenter get() {
    OfflineDevicePresenter instance =
        new OfflineDevicePresenter(
            deviceManagerProvider.get(), deviceJsonManagerProvider.get());
    // Member injection runs after the constructor, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OfflineDevicePresenter> create(
      MembersInjector<OfflineDevicePresenter> membersInjector,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider) {
    return new OfflineDevicePresenter_Factory(
        membersInjector, deviceManagerProvider, deviceJsonManagerProvider);
  }
}
