/*
 * Builds OptoProgConfigurationPresenter instances: the Builder gathers the modules and the
 * AppComponent, the private constructor wires the providers, and presenter() draws from them. Each
 * presenter receives the StepManager held by this component, so presenters from one component
 * share it while two components each make their own.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.ConfigurationModule;
import us.cyvinia.ucsmobile.dagger.ConfigurationModule_StepManagerFactory;
import us.cyvinia.ucsmobile.model.step.StepManager;

/**
 * The StepManager is cached per component instance; every presenter() call builds a new
 * presenter.
 */
public final class DaggerConfigurationComponent implements ConfigurationComponent {
  private Provider<StepManager> stepManagerProvider;
  private Provider<OptoProgConfigurationPresenter> optoProgConfigurationPresenterProvider;

  private DaggerConfigurationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The StepManager provider must be set first, since the presenter factory takes it as an
   * argument; the ScopedProvider calls the module factory once and returns that result afterwards.
   */
  private void initialize(final Builder builder) {
    this.stepManagerProvider =
        ScopedProvider.create(ConfigurationModule_StepManagerFactory.create(builder.configurationModule));
    // The no-op members injector injects nothing into the presenter's fields, so its only
    // dependency comes through the factory.
    this.optoProgConfigurationPresenterProvider =
        OptoProgConfigurationPresenter_Factory.create(
            MembersInjectors.<OptoProgConfigurationPresenter>noOp(), stepManagerProvider);
  }

  @Override
  public OptoProgConfigurationPresenter presenter() {
    return optoProgConfigurationPresenterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;
    private ConfigurationModule configurationModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing modules are replaced by new default instances, but the AppComponent has no default
     * and must be passed in before build.
     */
    public ConfigurationComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (configurationModule == null) {
        this.configurationModule = new ConfigurationModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerConfigurationComponent(this);
    }

    /**
     * Passing null throws NullPointerException at once, so a null module never reaches build.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder configurationModule(ConfigurationModule configurationModule) {
      if (configurationModule == null) {
        throw new NullPointerException("configurationModule");
      }
      this.configurationModule = configurationModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
