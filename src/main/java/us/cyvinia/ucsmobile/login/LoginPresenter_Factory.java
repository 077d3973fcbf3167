/*
 * Dagger factory for LoginPresenter: get builds a new presenter on each call from the current
 * AccountManager and RxBus provider values, then runs members injection on it before returning.
 */
package us.cyvinia.ucsmobile.login;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.model.account.AccountManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<AccountManager> accountManagerProvider,
      Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.accountManagerProvider = accountManagerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter instance =
        new LoginPresenter(accountManagerProvider.get(), rxBusProvider.get());
    // Members injection runs after construction, so any injected fields or methods see a fully
    // constructed presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only wraps the three arguments; no provider is queried until get is
   * called.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<AccountManager> accountManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new LoginPresenter_Factory(membersInjector, accountManagerProvider, rxBusProvider);
  }
}
