/*
 * Sends RegistrationCredentials to AccountManager on the io scheduler and reports the result to
 * the attached RegistrationView on the main thread. Only one request is tracked at a time: each
 * doRegistration cancels the previous subscriber, and so does detaching without retaining the
 * instance.
 */
package us.cyvinia.ucsmobile.registration;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.cyvinia.ucsmobile.model.account.Account;
import us.cyvinia.ucsmobile.model.account.AccountManager;
import us.cyvinia.ucsmobile.model.account.RegistrationCredentials;
import us.cyvinia.ucsmobile.model.event.RegistrationSuccessfulEvent;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class RegistrationPresenter extends MvpBasePresenter<RegistrationView> {

    private Subscriber<Account> subscriber;
    private AccountManager mAccountManager;
    private RxBus mRxBus;

    @Inject
    public RegistrationPresenter(AccountManager accountManager, RxBus rxBus) {
        mAccountManager = accountManager;
        mRxBus = rxBus;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // A retained presenter keeps its request running, so a reattached view can still receive
        // the result.
        if (!retainInstance) {
            cancelSubscription();
        }
    }

    public void doRegistration(RegistrationCredentials registrationCredentials) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // Cancelling first keeps a slower earlier request from reporting after the new one.
        cancelSubscription();

        subscriber = new Subscriber<Account>() {
            // Nothing to do on completion; success is handled per emitted Account in onNext.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError();
                }
            }

            @Override
            public void onNext(Account account) {
                // The event goes out even with no view attached, so other bus listeners learn of
                // the new account after this screen is gone.
                mRxBus.send(new RegistrationSuccessfulEvent());
                if (isViewAttached()) {
                    getView().registrationSuccessful(account);
                }
            }
        };

        mAccountManager.doRegistration(registrationCredentials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void cancelSubscription() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }
}
