/*
 * Dagger factory supplying DeviceValueStorage from AppModule.provideDeviceValueStorage. Each get
 * delegates to the module and throws NullPointerException if it returns null. This factory keeps
 * no instance, so any reuse across calls comes from the component that holds it.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;

public final class AppModule_ProvideDeviceValueStorageFactory implements Factory<DeviceValueStorage> {
  private final AppModule module;

  public AppModule_ProvideDeviceValueStorageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceValueStorage get() {
    DeviceValueStorage result = module.provideDeviceValueStorage();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<DeviceValueStorage> create(AppModule module) {
    return new AppModule_ProvideDeviceValueStorageFactory(module);
  }
}
