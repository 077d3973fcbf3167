/*
 * Holds the current account and runs login and registration, each returning an Observable of
 * Account.
 */
package us.cyvinia.ucsmobile.model.account;

import rx.Observable;

public interface AccountManager {

  boolean isUserAuthenticated();

  Account getCurrentAccount();

  void setCurrentAccount(Account account);

  Observable<Account> doLogin(AuthCredentials credentials);

  Observable<Account> doRegistration(RegistrationCredentials credentials);
}
