/*
 * Presenter for the connect screen; it adds event bus handling to BaseBTPresenter. The constructor
 * subscribes to the RxBus stream. A LaunchTcdSettingActivityEvent is forwarded to the view's
 * launchTcdSetting. A ResetConnectionEvent makes the view show the disconnected and then
 * reconnecting state before identification restarts. Both are ignored when no view is attached.
 * The subscription lasts until clearSubscriptions, which the activity calls in onDestroy, and
 * clearStorage empties the stored device values when the user leaves.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.model.event.LaunchTcdSettingActivityEvent;
import us.cyvinia.ucsmobile.model.event.ResetConnectionEvent;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class BTConnectPresenter extends BaseBTPresenter<BTConnectView>
{
    private Subscription mSubscriptions;

    //Dagger injects these constructor arguments
    @Inject
    public BTConnectPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager, DeviceValueStorage storage, RxBus bus)
    {
        super(optoProgManager, ethernetManager, storage, bus);

        // The subscription starts in the constructor, before any view attaches, so the
        // isViewAttached checks are what drop early events.
        mSubscriptions = bus.toObserverable().subscribe(new Action1<Object>() {

            @Override
            public void call(Object event) {

                if(event instanceof LaunchTcdSettingActivityEvent && isViewAttached())
                {
                    LaunchTcdSettingActivityEvent launchEvent = (LaunchTcdSettingActivityEvent) event;
                    getView().launchTcdSetting(launchEvent.getTcd(), launchEvent.getTcdImage(), launchEvent.getPreviousTcd(), launchEvent.getNextTcd(), launchEvent.getGroups());
                }

                if(event instanceof ResetConnectionEvent && isViewAttached())
                {
                    // The order matters. onDisconnected hides the pager and shows retry,
                    // reconnectBT switches to the progress area, and then identification restarts.
                    BTConnectPresenter.this.getView().onDisconnected();
                    BTConnectPresenter.this.getView().reconnectBT();
                    BTConnectPresenter.this.identifyDevice();
                }
            }
        });
    }

    /**
     * Called from the activity's onDestroy; after this, bus events no longer reach the view.
     */
    void clearSubscriptions() {
        mSubscriptions.unsubscribe();
    }

    /**
     * Called when the user confirms leaving, so stored values do not carry over to the next
     * connection.
     */
    void clearStorage()
    {
        storage.clear();
    }
}
