/*
 * The calls the presenter uses to report a load: showDevices with the loaded list, or showError on
 * failure.
 */
package us.cyvinia.ucsmobile.configuration.offline.device;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.Device;

/**
 * Interface for displaying data.
 *
 */

public interface OfflineDeviceView extends MvpView {
    void showDevices(List<Device> deviceList);
    void showError();
}
