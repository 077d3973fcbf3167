/*
 * Builds a fresh RegistrationPresenter on each get(), passing the current values of the
 * AccountManager and RxBus providers to its constructor. create is the static way to make the
 * factory from those providers and the members injector.
 */
package us.cyvinia.ucsmobile.registration;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.model.account.AccountManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class RegistrationPresenter_Factory implements Factory<RegistrationPresenter> {
  /**
   * Providers are stored rather than their values, so each get() asks them again.
   */
  private final MembersInjector<RegistrationPresenter> membersInjector;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public RegistrationPresenter_Factory(
      MembersInjector<RegistrationPresenter> membersInjector,
      Provider<AccountManager> accountManagerProvider,
      Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.accountManagerProvider = accountManagerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public RegistrationPresenter get() {
    RegistrationPresenter instance =
        new RegistrationPresenter(accountManagerProvider.get(), rxBusProvider.get());
    // Members injection runs only after the constructor, so it always sees a fully constructed
    // presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegistrationPresenter> create(
      MembersInjector<RegistrationPresenter> membersInjector,
      Provider<AccountManager> accountManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new RegistrationPresenter_Factory(membersInjector, accountManagerProvider, rxBusProvider);
  }
}
