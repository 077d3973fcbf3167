/*
 * Callbacks LoginPresenter uses to show loading, a failure, or the logged-in account.
 */
package us.cyvinia.ucsmobile.login;

import com.hannesdorfmann.mosby.mvp.MvpView;

import us.cyvinia.ucsmobile.model.account.Account;

public interface LoginView extends MvpView {
  void showError();
  void showLoading();
  void loginSuccessful(Account currentAccount);
}
