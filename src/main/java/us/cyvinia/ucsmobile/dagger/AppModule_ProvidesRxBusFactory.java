/*
 * Dagger factory that delegates each get to AppModule.providesRxBus. It throws
 * NullPointerException if the module returns null and holds no cached bus of its own.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class AppModule_ProvidesRxBusFactory implements Factory<RxBus> {
  private final AppModule module;

  public AppModule_ProvidesRxBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    RxBus result = module.providesRxBus();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<RxBus> create(AppModule module) {
    return new AppModule_ProvidesRxBusFactory(module);
  }
}
