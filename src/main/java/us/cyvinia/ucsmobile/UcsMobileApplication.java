package us.cyvinia.ucsmobile;

import android.app.Application;

import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.DaggerBTComponent;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.dagger.DaggerAppComponent;

/**
 * Builds the components once for the whole process; the BT component keeps the one
 * OptoProgManager and EthernetManager that every screen shares.
 */
public class UcsMobileApplication extends Application {
  private static AppComponent sAppComponent;
  private static BTComponent sBTComponent;

  @Override public void onCreate() {
    super.onCreate();
    sAppComponent = DaggerAppComponent.builder().build();
    sBTComponent = DaggerBTComponent.builder()
        .appComponent(sAppComponent)
        .contextModule(new ContextModule(this))
        .build();
  }

  public static AppComponent getAppComponents() {
    return sAppComponent;
  }

  public static BTComponent getBTComponents() {
    return sBTComponent;
  }
}
