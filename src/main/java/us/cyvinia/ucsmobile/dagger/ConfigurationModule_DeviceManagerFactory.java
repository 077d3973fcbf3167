/*
 * Dagger factory calling ConfigurationModule.deviceManager on every get. A null from the module is
 * turned into a NullPointerException. Because this factory keeps no instance, a new DeviceManager
 * results per call unless the component adds scoping.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.model.device.DeviceManager;

public final class ConfigurationModule_DeviceManagerFactory implements Factory<DeviceManager> {
  private final ConfigurationModule module;

  public ConfigurationModule_DeviceManagerFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public DeviceManager get() {
    DeviceManager result = module.deviceManager();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<DeviceManager> create(ConfigurationModule module) {
    return new ConfigurationModule_DeviceManagerFactory(module);
  }
}
