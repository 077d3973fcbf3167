/*
 * Runs the login request for LoginView. doLogin shows loading, cancels any earlier request, and
 * subscribes to AccountManager.doLogin on the io scheduler, with results delivered on the main
 * thread. Success posts a LoginSuccessfulEvent on the RxBus and then tells the view; failure asks
 * the view to show an error.
 */
package us.cyvinia.ucsmobile.login;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.cyvinia.ucsmobile.model.account.Account;
import us.cyvinia.ucsmobile.model.account.AccountManager;
import us.cyvinia.ucsmobile.model.account.AuthCredentials;
import us.cyvinia.ucsmobile.model.event.LoginSuccessfulEvent;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class LoginPresenter extends MvpBasePresenter<LoginView> {

  private AccountManager mAccountManager;
  private RxBus mRxBus;
  /**
   * Only the latest request's subscriber is kept; cancelling it before replacing it keeps an older
   * response from reaching the view.
   */
  private Subscriber<Account> subscriber;

  @Inject public LoginPresenter(AccountManager accountManager, RxBus rxBus) {
    mAccountManager = accountManager;
    mRxBus = rxBus;
  }

  @Override public void detachView(boolean retainInstance) {
    super.detachView(retainInstance);
    // A retained instance keeps its request running, so the result is not lost while the view is
    // only temporarily detached.
    if (!retainInstance) {
      cancelSubscription();
    }
  }

  public void doLogin(final AuthCredentials credentials) {
    if (isViewAttached()) {
      getView().showLoading();
    }
    cancelSubscription();
    subscriber = new Subscriber<Account>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        if (isViewAttached()) {
          getView().showError();
        }
      }

      @Override public void onNext(Account account) {
        // The event is sent even when no view is attached.
        mRxBus.send(new LoginSuccessfulEvent(account));
        if (isViewAttached()) {
          getView().loginSuccessful(account);
        }
      }
    };

    mAccountManager.doLogin(credentials)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  public void alreadyLogged(Account alreadyLoggedAccount) {
    // set current account on AccountManager
    mAccountManager.setCurrentAccount(alreadyLoggedAccount);
  }

  /**
   * Unsubscribes from the pending login request, if any.
   */
  private void cancelSubscription() {
    if (subscriber != null && !subscriber.isUnsubscribed()) subscriber.unsubscribe();
  }
}
