/*
 * Dagger module providing RxBus, DeviceValueStorage and DeviceJsonManager. Each provider returns
 * that class's getDefault() value rather than constructing a new object, and is marked @Singleton.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.rxbus.RxBus;

@Module
public class AppModule {
    @Provides @Singleton public RxBus providesRxBus() {
        return RxBus.getDefault();
    }

    @Provides @Singleton public DeviceValueStorage provideDeviceValueStorage() {
        return DeviceValueStorage.getDefault();
    }

    @Provides @Singleton public DeviceJsonManager provideDeviceJsonManager() {
        return DeviceJsonManager.getDefault();
    }
}
