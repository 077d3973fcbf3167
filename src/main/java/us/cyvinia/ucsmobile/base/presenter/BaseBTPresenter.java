/*
 * Presenter for device-connection screens that sends every request and event through one of two
 * transport managers, a Bluetooth one and an Ethernet one. tryConnection or scanDevice records the
 * chosen ConnectionType in mType, and identifyDevice and isDeviceIdentified later read it to pick
 * a manager, so one of those two must run first. While a view is attached the presenter listens to
 * both managers and forwards each callback to that view.
 */
package us.cyvinia.ucsmobile.base.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import io.palaima.smoothbluetooth.Device;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.ResultModBusValueCallback;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class BaseBTPresenter<V extends BaseBTView>  extends MvpBasePresenter<V>
        implements MvpPresenter<V>, OptoProgManager.Listener, EthernetManager.Listener {

    /**
     * Numeric codes are fixed per constant: BLUETOOTH is 0 and ETHERNET is 1, read through
     * getValue.
     */
    public enum ConnectionType {
        BLUETOOTH(0), ETHERNET(1);

        private int value;

        ConnectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final OptoProgManager optoProgManager;
    public final DeviceValueStorage storage;
    public final RxBus rxBus;
    /**
     * Stays null until tryConnection or scanDevice sets it; each such call overwrites it, so the
     * last chosen transport wins.
     */
    protected ConnectionType mType;
    public final EthernetManager ethernetManager;

    public BaseBTPresenter(OptoProgManager optoProgManager,
                           EthernetManager ethernetManager, DeviceValueStorage storage,
                           RxBus rxBus) {
        this.optoProgManager = optoProgManager;
        this.ethernetManager = ethernetManager;
        this.storage = storage;
        this.rxBus = rxBus;
    }

    public ConnectionType GetConnectionType()
    {
        return mType;
    }

    @Override public void attachView(V view) {
        super.attachView(view);
        optoProgManager.addListener(this);
        ethernetManager.addListener(this);
    }

    /**
     * Unregisters from both managers whatever the retainInstance flag, so a retained presenter
     * gets no transport events until attachView runs again.
     */
    @Override public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        optoProgManager.removeListener(this);
        ethernetManager.removeListener(this);

    }

    /**
     * The plain send methods always go to the Bluetooth manager and ignore mType, so an Ethernet
     * connection needs the Wifi variants below.
     */
    public void sendMessage(List<String> messages, ResultModBusValueCallback resultCallback){
        optoProgManager.sendMessage(messages, resultCallback);
    }

    public void sendWriteMessage(List<ModBusValue> modBusValues, ResultModBusValueCallback resultCallback){
        optoProgManager.sendWriteMessage(modBusValues, resultCallback);
    }

    public void sendWriteCommand(List<ModBusValue> modBusValues, ResultModBusValueCallback resultCallback){
        optoProgManager.sendWriteCommand(modBusValues, resultCallback);
    }
    public void sendReadCommand(List<ModBusValue> modBusValues, ResultModBusValueCallback resultCallback){
        optoProgManager.sendReadCommand(modBusValues, resultCallback);
    }

    /**
     * The Wifi send methods always go to the Ethernet manager, whatever mType holds.
     */
    public void sendWifiMessage(List<String> messages,  ResultModBusValueCallback resultCallback){
        ethernetManager.sendMessage(messages, resultCallback);
    }
    public void sendWifiWriteMessage(List<ModBusValue> modBusValues,
                                  ResultModBusValueCallback resultCallback){
        ethernetManager.sendWriteMessage(modBusValues, resultCallback);
    }
    public void sendWifiWriteCommand(List<ModBusValue> modBusValues,
                                  ResultModBusValueCallback resultCallback){
        ethernetManager.sendWriteCommand(modBusValues, resultCallback);
    }
    public void sendWifiReadCommand(List<ModBusValue> modBusValues,
                                     ResultModBusValueCallback resultCallback){
        ethernetManager.sendWriteCommand(modBusValues, resultCallback);
    }


    // OptoProgManager.Listener implementation
    @Override
    public void onBluetoothNotEnabled() {
        if (isViewAttached()) getView().onBluetoothNotEnabled();
    }

    @Override
    public void onBluetoothNotSupported() {
        if (isViewAttached()) getView().onBluetoothNotSupported();
    }

    @Override
    public void onConnected() {
        if (isViewAttached()) getView().onConnected();
    }

    //Ethernet Override
    @Override
    public void onWifiNotEnabled() {
        if (isViewAttached()) getView().onWifiNotEnabled();
    }

    /**
     * Ethernet connect, disconnect and identify events map onto the same view methods the
     * Bluetooth manager uses, so the view cannot tell which transport raised them.
     */
    @Override
    public void onWifiConnected() {
        if (isViewAttached()) getView().onConnected();
    }

    @Override
    public void onConnectionFailed(Device device) {
        if (isViewAttached()) getView().onConnectionFailed(device);
    }

    @Override
    public void onWifiDisconnected() {
        if (isViewAttached()) getView().onDisconnected();
    }

    @Override
    public void onWifiDeviceIdentified(DeviceJson deviceJson) {
        if (isViewAttached()) getView().onDeviceIdentified(deviceJson);
    }

    @Override
    public void onDisconnected() {
        if (isViewAttached()) getView().onDisconnected();
    }

    @Override
    public void onDeviceIdentifying() {
        if (isViewAttached()) getView().onDeviceIdentifying();
    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {
        if (isViewAttached()) getView().onDeviceIdentified(deviceJson);
    }

    @Override
    public void onOptoProgNotFound() {
        if (isViewAttached()) getView().onOptoProgNotFound();
    }
    @Override
    public void onProgressUpdate(int loaded, int total) {
        if (isViewAttached()) getView().onProgressUpdate(loaded, total);
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> list) {
        if (isViewAttached()) getView().onWifiDeviceList(list);
    }

    /**
     * Stores the type before dispatching so later identify calls use the same transport; Bluetooth
     * starts a connection attempt while Ethernet goes straight to identification. A null type
     * makes the switch throw NullPointerException after mType is already null.
     */
    public void tryConnection(ConnectionType type)
    {
        mType = type;
        switch (mType)
        {
            case BLUETOOTH:
                optoProgManager.tryConnection();
                break;
            case ETHERNET:
                ethernetManager.identifyDevice();
                break;
            default:
                break;
        }

    }

    /**
     * Keeps begin up to and including its last dot and appends each number from begin's last
     * segment to end's last segment, inclusive; end's prefix is never read.
     */
    public void scanDevice(ConnectionType type, String begin, String end, int timeout)
    {
        mType = type;
        // For begin "x.y.z.5" and end "x.y.z.7", baseStr is "x.y.z.", start is 5 and finish is 7,
        // giving three entries ending in 5, 6 and 7.
        String baseStr = begin.substring(0, (begin.lastIndexOf(".")+1));
        // A last segment that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException; with no dot, lastIndexOf gives -1, baseStr is empty and the whole
        // string is parsed.
        Integer start = Integer.valueOf(begin.substring(begin.lastIndexOf(".")+1));
        Integer finish = Integer.valueOf(end.substring(end.lastIndexOf(".")+1));
        List<String> list = new ArrayList<>();
        // If start is greater than finish the loop never runs and the list stays empty.
        for(Integer i = start; i<= finish; i++)
        {
            list.add(baseStr + i);
        }
        switch (mType)
        {
            case BLUETOOTH:
                optoProgManager.tryConnection();
                break;
            case ETHERNET:
                ethernetManager.scanRange(list, timeout);
                break;
            default:
                break;
        }
    }


    public void stop() {
        optoProgManager.stop();
    }

    /**
     * Any mType other than BLUETOOTH, including null before a transport is chosen, asks the
     * Ethernet manager.
     */
    public boolean isDeviceIdentified() {
        return mType == ConnectionType.BLUETOOTH ? optoProgManager.isDeviceIdentified() : ethernetManager.isDeviceIdentified();
    }

    /**
     * Dispatches on the type recorded by the last tryConnection or scanDevice; called before
     * either, mType is null and the switch throws NullPointerException.
     */
    public void identifyDevice()
    {
        switch (mType)
        {
            case BLUETOOTH:
                optoProgManager.identifyDevice();
                break;
            case ETHERNET:

                ethernetManager.identifyDevice();
                break;
            default:
                break;
        }


    }
}
