package us.cyvinia.ucsmobile.dagger;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Supplies Context from ContextModule.providesContext. Each get calls the module again, and a null
 * result throws NullPointerException.
 */
public final class ContextModule_ProvidesContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvidesContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context result = module.providesContext();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Context> create(ContextModule module) {
    return new ContextModule_ProvidesContextFactory(module);
  }
}
