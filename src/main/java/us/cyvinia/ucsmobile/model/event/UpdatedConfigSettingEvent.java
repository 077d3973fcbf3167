/*
 * Pairs a map from string keys to AddressVariable values with a Configuration object. Both fields
 * are final, set once and handed back by reference.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.Map;

import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.persistance.Configuration;

public class UpdatedConfigSettingEvent {
    /**
     * The map is the caller's instance; final fixes only the reference, not the map's contents.
     */
    private final Map<String, AddressVariable> configurationMap;

    private final Configuration configuration;

    public UpdatedConfigSettingEvent(Map<String, AddressVariable> configurationMap, Configuration configuration) {
        this.configurationMap = configurationMap;
        this.configuration = configuration;
    }

    public Map<String, AddressVariable> getConfigurationMap() {
        return configurationMap;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
