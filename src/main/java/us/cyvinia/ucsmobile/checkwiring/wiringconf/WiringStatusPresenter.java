/*
 * Presenter behind WiringStatusActivity. It reads the meter's configuration code from
 * DeviceValueStorage to decide whether a wiring fix may be applied, and turns a nine-entry wiring
 * list into nine Modbus writes sent in one request. The write's result comes back through a
 * ResultModBusValueCallback that forwards to the view only while it is attached. After success, it
 * posts a reset event on the RxBus.
 */
package us.cyvinia.ucsmobile.checkwiring.wiringconf;

import android.util.Log;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscription;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.event.ResetConnectionCardEvent;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class WiringStatusPresenter extends BaseBTPresenter<WiringStatusView> {
    /**
     * Same bus instance that is passed to the base class, kept here so that
     * sendResetConfigurationCard can post on it.
     */
    private RxBus mRxBus;
    private Subscription mSubscription;

    @Inject
    public WiringStatusPresenter(OptoProgManager optoProgManager, EthernetManager ethernetManager, DeviceValueStorage storage, RxBus rxBus) {
        super(optoProgManager, ethernetManager, storage, rxBus);
        mRxBus = rxBus;
    }

    void clearSubscription() {

    }

    boolean isApplyConfigAvailable() {
        // The stored value under "conf.codes.id" is read as a Short; the check below needs it
        // already present in storage.
        ModBusValue configCode = storage.getModBusValue("conf.codes.id");
        short versionNum = configCode.getValue(Short.class).shortValue();

        // Only these six codes allow the fix. Any other code, for example 1681 or 1683, returns
        // false, and the activity then hides the apply button.
        if (versionNum == 1680 || versionNum == 1682 || versionNum == 1684 || versionNum == 1685 || versionNum == 1686 || versionNum == 1687) {
            return true;
        }
        return false;
    }

    public void applyFixConfiguration(final List<Integer> toFixWiring) {
        // Both branches check isViewAttached because the reply can arrive after the activity has
        // been destroyed.
        final ResultModBusValueCallback resultModBusValueCallback = new ResultModBusValueCallback() {
            @Override
            public void handleResult(List<ModBusValue> values, boolean last) {
                if (isViewAttached()) {
                    getView().showUpdatedConfiguration();
                }
            }

            @Override
            public void handleError(TimeoutException e) {
                Log.e("TimeoutException", e.toString());
                if (isViewAttached()) {
                    getView().showErrorWriting();
                }
            }
        };

        // Each key takes one index of toFixWiring in the order voltage 0-2, current 3-5 and
        // direction 6-8. A list shorter than nine throws IndexOutOfBoundsException before anything
        // is sent. Each Integer is narrowed to short, so 40000 becomes -25536 while still tagged
        // UINT.
        List<ModBusValue> values = Lists.newArrayList(
                new ModBusValue("conf.checkwiring.input1.voltage", FormatType.UINT, Short.valueOf(toFixWiring.get(0).shortValue())),
                new ModBusValue("conf.checkwiring.input2.voltage", FormatType.UINT, Short.valueOf(toFixWiring.get(1).shortValue())),
                new ModBusValue("conf.checkwiring.input3.voltage", FormatType.UINT, Short.valueOf(toFixWiring.get(2).shortValue())),

                new ModBusValue("conf.checkwiring.input1.current",  FormatType.UINT, Short.valueOf(toFixWiring.get(3).shortValue())),
                new ModBusValue("conf.checkwiring.input2.current",  FormatType.UINT, Short.valueOf(toFixWiring.get(4).shortValue())),
                new ModBusValue("conf.checkwiring.input3.current",  FormatType.UINT, Short.valueOf(toFixWiring.get(5).shortValue())),

                new ModBusValue("conf.checkwiring.input1.current.direction",  FormatType.UINT, Short.valueOf(toFixWiring.get(6).shortValue())),
                new ModBusValue("conf.checkwiring.input2.current.direction",  FormatType.UINT, Short.valueOf(toFixWiring.get(7).shortValue())),
                new ModBusValue("conf.checkwiring.input3.current.direction",  FormatType.UINT, Short.valueOf(toFixWiring.get(8).shortValue()))
        );

        // All nine values go out in one write request, and the callback above reports its outcome.
        sendWriteMessage(values, resultModBusValueCallback);
    }

    void sendResetConfigurationCard() {
        // The activity calls this after a successful write, just before it finishes.
        mRxBus.send(new ResetConnectionCardEvent());
    }
}
