/*
 * Dagger module constructing a new StepManager and a new DeviceManager, each marked @Singleton so
 * a scoped component builds it once.
 */
package us.cyvinia.ucsmobile.dagger;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.model.device.DeviceManager;
import us.cyvinia.ucsmobile.model.step.StepManager;

@Module
public class ConfigurationModule {
    @Provides @Singleton public StepManager stepManager() {
        return new StepManager();
    }

    @Provides @Singleton public DeviceManager deviceManager() {
        return new DeviceManager();
    }
}
