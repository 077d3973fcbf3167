/*
 * Dagger component that supplies the OptoProg configuration presenter. It draws on bindings from
 * AppComponent together with AppModule and ConfigurationModule, under Singleton scope.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import dagger.Component;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.ConfigurationModule;

@Singleton
@Component(
        dependencies = {AppComponent.class},
        modules = {AppModule.class, ConfigurationModule.class})
public interface ConfigurationComponent {
    OptoProgConfigurationPresenter presenter();
}
