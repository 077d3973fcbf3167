/*
 * Presenter for the scan screen, built on BaseBTPresenter with its four injected managers. It
 * subscribes to the RxBus stream during construction and holds that Subscription until
 * clearSubscriptions is called. It also forwards an IP address and port to the inherited
 * ethernetManager.
 */
package us.cyvinia.ucsmobile.configuration.online.scan;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class ScanPresenter extends BaseBTPresenter<ScanView> {

    private Subscription mSubscriptions;

    @Inject
    public ScanPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager, DeviceValueStorage deviceValueStorage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, deviceValueStorage, rxBus);

        mSubscriptions = rxBus.toObserverable().subscribe(new Action1<Object>() {

            @Override
            public void call(Object obj) {

            }
        });
    }

    /**
     * Ends the bus subscription opened in the constructor; until this is called, that subscription
     * stays active.
     */
    void clearSubscriptions() {
        mSubscriptions.unsubscribe();
    }

    void setIpAddressAndPort(String address, int port) {
        ethernetManager.setAddressAndPortNumber(address, port);
    }
}
