/*
 * Builds the registration presenter from the account manager and the event bus. The Builder
 * gathers the modules and the app component, and build() checks them and creates the component.
 * initialize turns the module factories into providers, and presenter() asks those providers for
 * each new presenter. Unset modules are replaced with new instances, but a missing app component
 * stops the build.
 */
package us.cyvinia.ucsmobile.registration;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.dagger.AccountModule;
import us.cyvinia.ucsmobile.dagger.AccountModule_AccountManagerFactory;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvidesRxBusFactory;
import us.cyvinia.ucsmobile.model.account.AccountManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

/**
 * The account manager and the bus are cached per component instance; every presenter() call
 * builds a new presenter.
 */
public final class DaggerRegistrationComponent implements RegistrationComponent {
  private Provider<AccountManager> accountManagerProvider;
  private Provider<RxBus> providesRxBusProvider;
  private Provider<RegistrationPresenter> registrationPresenterProvider;

  private DaggerRegistrationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // initialize reads builder.accountModule and builder.appModule, so it relies on build() having
    // already filled in any module that was never set.
    this.accountManagerProvider =
        ScopedProvider.create(AccountModule_AccountManagerFactory.create(builder.accountModule));
    this.providesRxBusProvider =
        ScopedProvider.create(AppModule_ProvidesRxBusFactory.create(builder.appModule));
    // The factory holds the two providers and resolves them on each get(). The no-op members
    // injector injects no fields into the new presenter after construction.
    this.registrationPresenterProvider =
        RegistrationPresenter_Factory.create(
            MembersInjectors.<RegistrationPresenter>noOp(), accountManagerProvider, providesRxBusProvider);
  }

  @Override
  public RegistrationPresenter presenter() {
    return registrationPresenterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;
    private AccountModule accountModule;
    private AppComponent appComponent;

    private Builder() {}

    public RegistrationComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      // This is the only required part of the build. It is checked after the module defaults are
      // set and throws IllegalStateException if appComponent(...) was skipped.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerRegistrationComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Each setter throws NullPointerException naming its argument, so passing null never falls
      // back to a default module.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder accountModule(AccountModule accountModule) {
      if (accountModule == null) {
        throw new NullPointerException("accountModule");
      }
      this.accountModule = accountModule;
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
