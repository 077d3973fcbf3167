/*
 * Dagger singleton-scoped component that builds LoginPresenter from AppComponent dependencies plus
 * AppModule and AccountModule bindings.
 */
package us.cyvinia.ucsmobile.login;

import dagger.Component;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.dagger.AccountModule;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;

@Singleton @Component(dependencies = AppComponent.class, modules = { AppModule.class, AccountModule.class })
public interface LoginComponent {
  LoginPresenter presenter();
}
