/*
 * Declares the installation graph: it depends on AppComponent, includes AppModule and
 * InstallationModule, and exposes both presenters. Its Singleton scope caches scoped bindings once
 * per component instance.
 */
package us.cyvinia.ucsmobile.installation;

import dagger.Component;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.InstallationModule;
import us.cyvinia.ucsmobile.installation.device.DevicePresenter;

@Singleton
@Component(
    dependencies = AppComponent.class,
    modules = { AppModule.class, InstallationModule.class })
public interface InstallationComponent {
  DevicePresenter devicePresenter();

  InstallationPresenter installationPresenter();
}
