/*
 * Dagger component that builds RegistrationPresenter from AppModule and AccountModule plus what
 * AppComponent exposes; RegistrationActivity builds it in injectDependencies.
 */
package us.cyvinia.ucsmobile.registration;

import dagger.Component;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.dagger.AccountModule;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;

@Component(dependencies = AppComponent.class, modules = {AppModule.class, AccountModule.class})
@Singleton
public interface RegistrationComponent {
    RegistrationPresenter presenter();
}
