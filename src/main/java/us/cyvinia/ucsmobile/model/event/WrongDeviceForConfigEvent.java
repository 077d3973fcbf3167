/*
 * Carries one Configuration reference in a final field, set in the constructor and returned
 * unchanged by getConfiguration.
 */
package us.cyvinia.ucsmobile.model.event;

import us.cyvinia.ucsmobile.persistance.Configuration;

public class WrongDeviceForConfigEvent {
    private final Configuration configuration;

    public WrongDeviceForConfigEvent(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
