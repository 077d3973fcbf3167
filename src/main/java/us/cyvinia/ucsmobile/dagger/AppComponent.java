/*
 * Dagger component over AppModule that declares no provision methods.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.Component;

@Component(modules = AppModule.class)
public interface AppComponent {

}
