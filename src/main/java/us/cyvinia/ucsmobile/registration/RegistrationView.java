/*
 * Callbacks RegistrationPresenter makes: loading started, request failed, and registration done
 * with the new Account.
 */
package us.cyvinia.ucsmobile.registration;

import com.hannesdorfmann.mosby.mvp.MvpView;

import us.cyvinia.ucsmobile.model.account.Account;

public interface RegistrationView extends MvpView {

    void showError();

    void showLoading();

    void registrationSuccessful(Account account);
}
