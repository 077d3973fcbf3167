/*
 * Dagger factory that delegates each get to InstallationModule.stepManager and throws
 * NullPointerException on a null result. It caches nothing, so repeated calls build new
 * StepManagers unless the component scopes it.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.model.step.StepManager;

public final class InstallationModule_StepManagerFactory implements Factory<StepManager> {
  private final InstallationModule module;

  public InstallationModule_StepManagerFactory(InstallationModule module) {
    this.module = module;
  }

  @Override
  public StepManager get() {
    StepManager result = module.stepManager();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<StepManager> create(InstallationModule module) {
    return new InstallationModule_StepManagerFactory(module);
  }
}
