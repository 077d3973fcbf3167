/*
 * Dagger factory that builds an OptoProgManager from a Context and a DeviceValueStorage. Every
 * get() call creates a new manager from whatever the two providers return at that moment.
 */
package us.cyvinia.ucsmobile.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptoProgManager_Factory implements Factory<OptoProgManager> {
  private final Provider<Context> contextProvider;
  private final Provider<DeviceValueStorage> storageProvider;

  public OptoProgManager_Factory(
      Provider<Context> contextProvider, Provider<DeviceValueStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public OptoProgManager get() {
    // Both providers are asked on each call, so any scoping of the context or storage comes from
    // the providers, not from this factory.
    return new OptoProgManager(contextProvider.get(), storageProvider.get());
  }

  public static Factory<OptoProgManager> create(
      Provider<Context> contextProvider, Provider<DeviceValueStorage> storageProvider) {
    return new OptoProgManager_Factory(contextProvider, storageProvider);
  }
}
