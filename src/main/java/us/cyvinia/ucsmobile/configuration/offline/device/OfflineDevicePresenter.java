/*
 * Loads the device list off the main thread and passes it to the view, if one is attached. Each
 * loadDevices call cancels the previous subscription and clears the JSON manager before it
 * subscribes again. Results and errors that arrive while no view is attached are dropped.
 */
package us.cyvinia.ucsmobile.configuration.offline.device;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.device.DeviceManager;

/**
 * Presenter loading the list of devices for OfflineDeviceView.
 *
 */

public class OfflineDevicePresenter extends MvpBasePresenter <OfflineDeviceView> {

    private final DeviceManager mDeviceManager;
    private final DeviceJsonManager mDeviceJsonManager;

    /**
     * Holds the latest subscription so the next load can cancel it.
     */
    private Subscriber<List<Device>> subscriber;

    @Inject
    public OfflineDevicePresenter(DeviceManager deviceManager, DeviceJsonManager deviceJsonManager) {
        this.mDeviceManager = deviceManager;
        this.mDeviceJsonManager = deviceJsonManager;
    }

    void loadDevices() {
        // Cancelling first means the list from an older call can never reach the view after a
        // newer load has started.
        cancelSubscription();
        mDeviceJsonManager.clear();

        subscriber = new Subscriber<List<Device>>() {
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
            public void onNext(List<Device> listOfflineDevices) {
                if (isViewAttached()) {
                    getView().showDevices(listOfflineDevices);
                }
            }
        };

        // The fetch runs on the io scheduler, and results come back on the main thread because
        // showDevices touches views.
        mDeviceManager.getDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void cancelSubscription() {
        // The subscriber is null before the first load, so there is nothing to cancel then.
        if (subscriber != null && !subscriber.isUnsubscribed())
            subscriber.unsubscribe();
    }
}
