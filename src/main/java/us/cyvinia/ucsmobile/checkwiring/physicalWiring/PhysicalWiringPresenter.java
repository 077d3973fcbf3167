/*
 * Presenter for the physical-wiring screen. Dagger injects it with the Bluetooth and Ethernet
 * managers, the value storage and the event bus, all of which go to BaseBTPresenter. It keeps its
 * own bus reference to post ResetConnectionEvent when the activity's tutorial finishes.
 */
package us.cyvinia.ucsmobile.checkwiring.physicalWiring;

import javax.inject.Inject;

import rx.Subscription;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.model.event.ResetConnectionEvent;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class PhysicalWiringPresenter extends BaseBTPresenter<PhysicalWiringView> {

    @Inject
    public PhysicalWiringPresenter(OptoProgManager optoProgManager,
                                   EthernetManager ethernetManager,
                                   DeviceValueStorage storage, RxBus mRxBus) {
        super(optoProgManager, ethernetManager, storage, mRxBus);
        // The bus is kept here as well as in the base class so that sendResetConfiguration can
        // post on it.
        this.mRxBus = mRxBus;
    }

    private RxBus mRxBus;
    private Subscription mSubscription;

    /**
     * Posts a new ResetConnectionEvent to the bus for subscribers elsewhere to react to.
     */
    void sendResetConfiguration() {
        mRxBus.send(new ResetConnectionEvent());
    }

    void clearSubscription() {
    }
}
