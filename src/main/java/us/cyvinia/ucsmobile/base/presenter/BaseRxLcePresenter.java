/*
 * Runs one Observable per load on the io scheduler and hands its results to the attached LCE view
 * on the Android main thread. Only one subscriber is held at a time: each subscribe call drops the
 * earlier one, and detaching without retaining the instance drops it too.
 */
package us.cyvinia.ucsmobile.base.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one model through an Observable and drives the view's loading, content and error states.
 */
public abstract class BaseRxLcePresenter<V extends MvpLceView<M>, M> extends MvpBasePresenter<V> {
  protected Subscriber<M> subscriber;

  protected void subscribe(Observable<M> observable, final boolean pullToRefresh) {
    // Every callback checks isViewAttached because the view can detach while the request is still
    // running; results that arrive then are dropped.
    if (isViewAttached()) {
      getView().showLoading(pullToRefresh);
    }
    // Cancels the earlier load first, so a slower earlier request cannot push stale data into the
    // view.
    unsubscribe();
    subscriber = new Subscriber<M>() {
      @Override public void onCompleted() {
        if (isViewAttached()) {
          getView().showContent();
        }
      }

      @Override public void onError(Throwable e) {
        if (isViewAttached()) {
          getView().showError(e, pullToRefresh);
        }
      }

      @Override public void onNext(M data) {
        if (isViewAttached()) {
          getView().setData(data);
        }
      }
    };
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  protected void unsubscribe() {
    if (subscriber != null && !subscriber.isUnsubscribed()) {
      subscriber.unsubscribe();
    }
    subscriber = null;
  }

  @Override public void detachView(boolean retainInstance) {
    super.detachView(retainInstance);
    if (!retainInstance) {
      unsubscribe();
    }
  }
}
