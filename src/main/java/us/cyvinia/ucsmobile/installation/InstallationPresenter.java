/*
 * Loads the device list for the installation screen and relays a chosen device to the bus.
 * getDevices fetches on an IO thread and delivers on the main thread to whichever view is attached
 * at that moment; a result or error arriving after detach is dropped. Each call unsubscribes the
 * previous fetch first, so only the latest request reports back.
 */
package us.cyvinia.ucsmobile.installation;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.device.DeviceManager;
import us.cyvinia.ucsmobile.model.event.ShowStepListEvent;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class InstallationPresenter extends MvpBasePresenter<InstallationView> {

  private DeviceManager mDeviceManager;
  private RxBus mRxBus;
  private Subscriber<List<Device>> subscriber;

  @Inject public InstallationPresenter(DeviceManager deviceManager, RxBus rxbus) {
    this.mDeviceManager = deviceManager;
    this.mRxBus = rxbus;
  }

  public void getDevices() {
    cancelSubscription();

    subscriber = new Subscriber<List<Device>>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        if (isViewAttached()) {
          getView().showError();
        }
      }

      @Override public void onNext(List<Device> deviceList) {
        if (isViewAttached()) {
          getView().showDevices(deviceList);
        }
      }
    };

    mDeviceManager.getDeviceList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  public void showSteps(Device device) {
    // Only posts the event; the step loading happens in any DevicePresenter subscribed to this
    // same bus.
    mRxBus.send(new ShowStepListEvent(device));
  }

  private void cancelSubscription() {
    if (subscriber != null && !subscriber.isUnsubscribed()) {
      subscriber.unsubscribe();
    }
  }
}
