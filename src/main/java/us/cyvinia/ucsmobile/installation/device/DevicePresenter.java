/*
 * Loads the installation steps for a device and listens on the bus for devices posted elsewhere.
 * The bus subscription starts in the constructor and lasts until clearSubscription. Each
 * ShowStepListEvent makes an attached view call loadSteps, which comes back here through getSteps.
 * getSteps cancels the earlier step request, fetches on an IO thread and delivers on the main
 * thread, dropping results when no view is attached.
 */
package us.cyvinia.ucsmobile.installation.device;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.event.ShowStepListEvent;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.model.step.StepManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class DevicePresenter extends MvpBasePresenter<DeviceView> {

  private StepManager mStepManager;
  private RxBus mRxBus;
  private Subscriber<List<SceneStep>> subscriber;
  private Subscription busSubscription;

  @Inject public DevicePresenter(StepManager stepManager, RxBus rxbus) {
    this.mStepManager = stepManager;
    this.mRxBus = rxbus;

    // The subscription begins during construction, before any view attaches, so events posted
    // before attachment are dropped by the isViewAttached check.
    busSubscription = mRxBus.toObserverable().subscribe(new Action1<Object>() {
      @Override public void call(Object o) {
        if (o instanceof ShowStepListEvent) {
          ShowStepListEvent event = (ShowStepListEvent) o;
          if (isViewAttached()) {
            getView().loadSteps(event.getDevice());
          }
        }
      }
    });
  }

  public void getSteps(final Device device, String filePath) {
    cancelSubscription();

    subscriber = new Subscriber<List<SceneStep>>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        if (isViewAttached()) {
          getView().showError();
        }
      }

      @Override public void onNext(List<SceneStep> stepList) {
        if (isViewAttached()) {
          // device is captured final so that the steps are shown together with the device that
          // requested them.
          getView().showSteps(stepList, device);
        }
      }
    };

    mStepManager.getStepList(filePath)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  /**
   * Called when the fragment is destroyed; after this the presenter reacts to no bus event.
   */
  void clearSubscription() {
    busSubscription.unsubscribe();
  }

  private void cancelSubscription() {
    if (subscriber != null && !subscriber.isUnsubscribed()) {
      subscriber.unsubscribe();
    }
  }
}
