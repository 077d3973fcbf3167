/*
 * Dagger factory that delegates each get to ConfigurationModule.stepManager and throws
 * NullPointerException on a null result. It holds no instance, so repeated calls build new
 * StepManagers unless the component scopes it.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.model.step.StepManager;

public final class ConfigurationModule_StepManagerFactory implements Factory<StepManager> {
  private final ConfigurationModule module;

  public ConfigurationModule_StepManagerFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public StepManager get() {
    StepManager result = module.stepManager();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<StepManager> create(ConfigurationModule module) {
    return new ConfigurationModule_StepManagerFactory(module);
  }
}
