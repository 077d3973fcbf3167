/*
 * Contract between the meter presenter and its activity: the activity requests settings, the
 * presenter replies through showSettings with setting names and register values, and bus events
 * make the view scroll to the top and back.
 */
package us.cyvinia.ucsmobile.configuration.online.meter;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

/**
 * Meter Configuration View for {@link MeterConfigurationActivity}
 */
public interface MeterConfigurationView extends BaseBTView {
  void loadSettings();

  void showSettings(List<String> settingNames, List<ModBusValue> modBusValues);

  void scrollToTop();

  void scrollToPreviousY();
}
