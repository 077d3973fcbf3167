/*
 * Presenter for the edit screen, built on BaseBTPresenter. It stores the connection type the
 * activity passes in and publishes the edited alarm list on the RxBus as a
 * SharedVirtualAlarmListChangedEvent. It also holds a bus subscription that the activity ends in
 * onDestroy.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.model.event.SharedVirtualAlarmListChangedEvent;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class EditSharedVirtualAlarmPresenter extends BaseBTPresenter<EditSharedVirtualAlarmView> {
    private final Subscription mSubscription;

    @Inject
    public EditSharedVirtualAlarmPresenter(OptoProgManager optoProgManager,
                                           EthernetManager ethernetManager,
                                           DeviceValueStorage storage,
                                           RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);
        // Subscribed at construction and held until clearSubscription.
        mSubscription = rxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {

                    }
                });
    }

    void clearSubscription() {
        mSubscription.unsubscribe();
    }

    /**
     * Bus subscribers receive the same list object that the adapter edited.
     */
    void updateVirtualAlarms(List<VirtualAlarm> virtualAlarmList) {
        rxBus.send(new SharedVirtualAlarmListChangedEvent(virtualAlarmList));
    }

    /**
     * Sets the base presenter's mType field. The activity calls this in onCreate.
     */
    void initConnection(ConnectionType connectionType) {
        mType = connectionType;
    }

}
