/*
 * Dagger factory for DeviceJsonManager. Each get asks AppModule.provideDeviceJsonManager again and
 * refuses a null result with NullPointerException. create only wraps the module and keeps no
 * instance, so scoping is left to the component.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;

public final class AppModule_ProvideDeviceJsonManagerFactory implements Factory<DeviceJsonManager> {
  private final AppModule module;

  public AppModule_ProvideDeviceJsonManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceJsonManager get() {
    DeviceJsonManager result = module.provideDeviceJsonManager();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<DeviceJsonManager> create(AppModule module) {
    return new AppModule_ProvideDeviceJsonManagerFactory(module);
  }
}
