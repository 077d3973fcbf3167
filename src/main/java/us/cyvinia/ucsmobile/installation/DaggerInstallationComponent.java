/*
 * Connects the installation presenters to their dependencies. initialize turns each module method
 * into a provider and wraps the step manager, device manager and bus providers in ScopedProvider,
 * so one component instance hands out one of each. It then passes those providers to the two
 * presenter factories. The presenter accessors are not scoped, so each call builds a new
 * presenter. The Builder must receive an AppComponent before build; the two modules default to
 * fresh instances.
 */
package us.cyvinia.ucsmobile.installation;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvidesRxBusFactory;
import us.cyvinia.ucsmobile.dagger.InstallationModule;
import us.cyvinia.ucsmobile.dagger.InstallationModule_DeviceManagerFactory;
import us.cyvinia.ucsmobile.dagger.InstallationModule_StepManagerFactory;
import us.cyvinia.ucsmobile.installation.device.DevicePresenter;
import us.cyvinia.ucsmobile.installation.device.DevicePresenter_Factory;
import us.cyvinia.ucsmobile.model.device.DeviceManager;
import us.cyvinia.ucsmobile.model.step.StepManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class DaggerInstallationComponent implements InstallationComponent {
  private Provider<StepManager> stepManagerProvider;
  private Provider<DeviceManager> deviceManagerProvider;
  private Provider<RxBus> providesRxBusProvider;
  private Provider<DevicePresenter> devicePresenterProvider;
  private Provider<InstallationPresenter> installationPresenterProvider;

  private DaggerInstallationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory stores the provider references it receives. The
   * step manager and bus providers must be set before the device presenter factory is created, and
   * the device manager provider before the installation presenter factory. A field that is still
   * null at that point would be stored as null and fail on the first get.
   */
  private void initialize(final Builder builder) {

    this.stepManagerProvider =
        ScopedProvider.create(
            InstallationModule_StepManagerFactory.create(builder.installationModule));

    this.providesRxBusProvider =
        ScopedProvider.create(AppModule_ProvidesRxBusFactory.create(builder.appModule));

    this.devicePresenterProvider =
        DevicePresenter_Factory.create(
            MembersInjectors.<DevicePresenter>noOp(),
            stepManagerProvider,
            providesRxBusProvider);

    this.deviceManagerProvider =
        ScopedProvider.create(
            InstallationModule_DeviceManagerFactory.create(builder.installationModule));

    this.installationPresenterProvider =
        InstallationPresenter_Factory.create(
            MembersInjectors.<InstallationPresenter>noOp(),
            deviceManagerProvider,
            providesRxBusProvider);
  }

  @Override
  public DevicePresenter devicePresenter() {
    // Builds a new presenter on every call, because devicePresenterProvider is not wrapped in
    // ScopedProvider; the step manager and bus passed to it are this component's cached ones.
    return devicePresenterProvider.get();
  }

  @Override
  public InstallationPresenter installationPresenter() {
    return installationPresenterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;
    private InstallationModule installationModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is created with its no-argument constructor, but a missing AppComponent is
     * an error, so build throws IllegalStateException instead of returning a component.
     */
    public InstallationComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (installationModule == null) {
        this.installationModule = new InstallationModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerInstallationComponent(this);
    }

    /**
     * Each setter rejects null with NullPointerException at the call, so build never sees an
     * explicitly nulled module; each setter returns the builder for chaining.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder installationModule(InstallationModule installationModule) {
      if (installationModule == null) {
        throw new NullPointerException("installationModule");
      }
      this.installationModule = installationModule;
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
