/*
 * Declares the Dagger component behind the offline configuration screens. It draws on AppModule,
 * ConfigurationModule and ContextModule, depends on AppComponent, and exposes one accessor per
 * presenter. Being @Singleton, it caches scoped module bindings once per component instance, which
 * is what the ScopedProvider wrappers in DaggerOfflineConfigurationComponent do. The presenter
 * accessors return a new object on each call.
 */
package us.cyvinia.ucsmobile.configuration.offline;

import dagger.Component;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.configuration.offline.config.CreateConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.offline.config.list.ConfigurationListPresenter;
import us.cyvinia.ucsmobile.configuration.offline.device.OfflineDevicePresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingPresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineWriteVariablePresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm.OfflineSharedVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm.OfflineVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.ConfigurationModule;
import us.cyvinia.ucsmobile.dagger.ContextModule;

@Singleton @Component(modules = {AppModule.class, ConfigurationModule.class, ContextModule.class},
    dependencies = AppComponent.class) public interface OfflineConfigurationComponent {
  OfflineConfigurationPresenter presenter();

  OfflineDevicePresenter devicePresenter();

  OfflineSettingPresenter settingPresenter();

  OfflineWriteVariablePresenter writeVariablePresenter();

  ConfigurationListPresenter configurationListPresenter();

  OfflineVirtualAlarmPresenter virtualAlarmPresenter();

  CreateConfigurationPresenter createConfigurationPresenter();

  OfflineSharedVirtualAlarmPresenter sharedVirtualAlarmPresenter();
}
