/*
 * Dagger factory calling InstallationModule.deviceManager on every get. A null from the module
 * becomes a NullPointerException. This factory keeps no instance, so each call yields a new
 * DeviceManager unless the component scopes it.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.model.device.DeviceManager;

public final class InstallationModule_DeviceManagerFactory implements Factory<DeviceManager> {
  private final InstallationModule module;

  public InstallationModule_DeviceManagerFactory(InstallationModule module) {
    this.module = module;
  }

  @Override
  public DeviceManager get() {
    DeviceManager result = module.deviceManager();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<DeviceManager> create(InstallationModule module) {
    return new InstallationModule_DeviceManagerFactory(module);
  }
}
