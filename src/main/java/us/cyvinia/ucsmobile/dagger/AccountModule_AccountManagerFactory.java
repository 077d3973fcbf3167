/*
 * Dagger factory that calls AccountModule.accountManager on each get and throws
 * NullPointerException if the module returns null. It caches nothing itself, so any singleton
 * reuse comes from the component wrapping it.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.internal.Factory;

import us.cyvinia.ucsmobile.model.account.AccountManager;

public final class AccountModule_AccountManagerFactory implements Factory<AccountManager> {
  private final AccountModule module;

  public AccountModule_AccountManagerFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public AccountManager get() {
    AccountManager result = module.accountManager();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AccountManager> create(AccountModule module) {
    return new AccountModule_AccountManagerFactory(module);
  }
}
