/*
 * Dagger factory for ContextModule.provideEntityDataStore, supplying a requery ReactiveEntityStore
 * over Persistable entities. Every get calls the module again and throws NullPointerException if
 * it returns null. No store is cached here, so sharing one store depends on the component's
 * scoping. create simply wraps the given module.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

public final class ContextModule_ProvideEntityDataStoreFactory implements Factory<ReactiveEntityStore<Persistable>> {
  private final ContextModule module;

  public ContextModule_ProvideEntityDataStoreFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public ReactiveEntityStore<Persistable> get() {
    ReactiveEntityStore<Persistable> result = module.provideEntityDataStore();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ReactiveEntityStore<Persistable>> create(ContextModule module) {
    return new ContextModule_ProvideEntityDataStoreFactory(module);
  }
}
