/*
 * Callback contract a connection screen implements so its presenter can report transport
 * availability, connection and identification state, progress as loaded out of total, and scanned
 * Ethernet devices. Connection events from both transports share these methods.
 */
package us.cyvinia.ucsmobile.base.presenter;

import com.hannesdorfmann.mosby.mvp.MvpView;

import io.palaima.smoothbluetooth.Device;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public interface BaseBTView extends MvpView {

    void onBluetoothNotEnabled();

    void onBluetoothNotSupported();

    void onConnected();

    void onDisconnected();

    void onWifiNotEnabled();

    void onConnectionFailed(Device device);

    void onDeviceIdentified(DeviceJson deviceJson);

    void onDeviceIdentifying();

    void onOptoProgNotFound();

    void onProgressUpdate(int loaded, int total);

    void onWifiDeviceList(List<ScanDevice> list);
}
