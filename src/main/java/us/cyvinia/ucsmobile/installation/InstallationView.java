/*
 * Callbacks the installation presenter drives: showing fetched devices, starting a reload and
 * reporting a failed fetch.
 */
package us.cyvinia.ucsmobile.installation;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.Device;

public interface InstallationView extends MvpView {
  void showDevices(List<Device> deviceList);

  void loadDevices();

  void showError();
}
