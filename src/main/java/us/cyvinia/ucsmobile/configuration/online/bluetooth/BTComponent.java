/*
 * A singleton-scoped Dagger component that exposes the presenters for the online Bluetooth
 * configuration, dashboard, meter settings, scan and wiring check screens. It draws bindings from
 * AppModule and ContextModule and from the provision methods of AppComponent, which must be
 * supplied when the component is built. A caller gets a presenter by calling the matching method,
 * and Dagger resolves that presenter's constructor dependencies from the combined graph.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import dagger.Component;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.checkwiring.physicalWiring.PhysicalWiringPresenter;
import us.cyvinia.ucsmobile.checkwiring.wiringconf.WiringStatusPresenter;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.apply.ApplyConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarm.AlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus.AlarmStatusPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.current.CurrentPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.energy.EnergyPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.home.HomePresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.ModuleConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal.ModuleSettingPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.power.PowerPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcd.TcdChartDataPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.TcdPerVariablePresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema.TcdPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.voltage.VoltagePresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.MeterConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.SettingPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariablePresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter.PagePickerPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.SharedVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit.EditSharedVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm.VirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.scan.ScanPresenter;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.ContextModule;

@Singleton
@Component(dependencies = AppComponent.class, modules = {AppModule.class, ContextModule.class})
public interface BTComponent {

  // Each provision method returns whatever the presenter's own binding yields: a new instance per
  // call unless the presenter class carries a scope annotation.
  BTConnectPresenter btConnectPresenter();

  HomePresenter homePresenter();

  VoltagePresenter voltagePresenter();

  TcdPresenter tcdPresenter();

  TcdPerVariablePresenter tcdPerVariablePresenter();

  TcdChartDataPresenter tcdChartDataPresenter();

  CurrentPresenter currentPresenter();

  EnergyPresenter energyPresenter();

  PowerPresenter powerPresenter();

  AlarmPresenter alarmPresenter();

  AlarmStatusPresenter alarmStatusPresenter();

  SettingPresenter settingPresenter();

  WiringStatusPresenter wiringStatusPresenter();

  PhysicalWiringPresenter physicalWiringPresenter();

  ApplyConfigurationPresenter applyConfigurationPresenter();

  ScanPresenter scanPresenter();

  // Only the online virtual alarm presenter is reachable through this component; the offline
  // variant is not among its methods.
  VirtualAlarmPresenter virtualAlarmPresenter();

  SharedVirtualAlarmPresenter sharedVirtualAlarmPresenter();

  EditSharedVirtualAlarmPresenter editSharedVirtualAlarmPresenter();

  WriteVariablePresenter writeVariablePresenter();

  PagePickerPresenter pagePickerPresenter();

  MeterConfigurationPresenter meterConfigurationPresenter();

  ModuleConfigurationPresenter moduleConfigurationPresenter();

  // Adding a presenter method here is enough for Dagger to build it, as long as every constructor
  // argument is bound in the modules or exposed by AppComponent.
  ModuleSettingPresenter moduleSettingPresenter();
}
