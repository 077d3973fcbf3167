/*
 * Dagger factory that builds an EthernetManager from a Context and a DeviceValueStorage. Every
 * get() call creates a new manager from whatever the two providers return at that moment.
 */
package us.cyvinia.ucsmobile.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EthernetManager_Factory implements Factory<EthernetManager> {
  private final Provider<Context> contextProvider;
  private final Provider<DeviceValueStorage> storageProvider;

  public EthernetManager_Factory(
      Provider<Context> contextProvider, Provider<DeviceValueStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public EthernetManager get() {
    // Both providers are asked on each call, so any scoping of the context or storage comes from
    // the providers, not from this factory.
    return new EthernetManager(contextProvider.get(), storageProvider.get());
  }

  public static Factory<EthernetManager> create(
      Provider<Context> contextProvider, Provider<DeviceValueStorage> storageProvider) {
    return new EthernetManager_Factory(contextProvider, storageProvider);
  }
}
