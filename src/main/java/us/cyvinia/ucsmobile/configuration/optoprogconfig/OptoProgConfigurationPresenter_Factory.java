/*
 * Dagger factory for OptoProgConfigurationPresenter. get builds the presenter from the StepManager
 * provider's current value and then applies the members injector. create only wraps both arguments
 * in a new factory.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.model.step.StepManager;

public final class OptoProgConfigurationPresenter_Factory
    implements Factory<OptoProgConfigurationPresenter> {
  private final MembersInjector<OptoProgConfigurationPresenter> membersInjector;

  private final Provider<StepManager> stepManagerProvider;

  public OptoProgConfigurationPresenter_Factory(
      MembersInjector<OptoProgConfigurationPresenter> membersInjector,
      Provider<StepManager> stepManagerProvider) {
    this.membersInjector = membersInjector;
    this.stepManagerProvider = stepManagerProvider;
  }

  @Override
  public OptoProgConfigurationPresenter get() {
    OptoProgConfigurationPresenter instance =
        new OptoProgConfigurationPresenter(stepManagerProvider.get());
    // Runs after construction, so fields set here are not available in the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OptoProgConfigurationPresenter> create(
      MembersInjector<OptoProgConfigurationPresenter> membersInjector,
      Provider<StepManager> stepManagerProvider) {
    return new OptoProgConfigurationPresenter_Factory(membersInjector, stepManagerProvider);
  }
}
