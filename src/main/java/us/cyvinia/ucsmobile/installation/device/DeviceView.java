/*
 * Callbacks the device presenter drives: showing fetched steps with their device, starting a step
 * load for a device delivered by the bus, and reporting a failed fetch.
 */
package us.cyvinia.ucsmobile.installation.device;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.step.SceneStep;

public interface DeviceView extends MvpView {

  void showSteps(List<SceneStep> stepList, Device device);

  void loadSteps(Device device);

  void showError();
}
