/*
 * Holds the same map and Configuration pair as UpdatedConfigSettingEvent, plus a slot key string.
 * All three are final and set in the constructor.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.Map;

import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.persistance.Configuration;

public class UpdatedModuleConfigSettingEvent {
    /**
     * The caller's map is kept by reference, so later changes to its entries are visible through
     * getConfigurationMap.
     */
    private final Map<String, AddressVariable> configurationMap;

    private final Configuration configuration;

    /**
     * The slot key is stored exactly as passed, with no null or format check.
     */
    private final String slotKey;

    public UpdatedModuleConfigSettingEvent(Map<String, AddressVariable> configurationMap, Configuration configuration, String slotKey) {
        this.configurationMap = configurationMap;
        this.configuration = configuration;
        this.slotKey = slotKey;
    }

    public Map<String, AddressVariable> getConfigurationMap() {
        return configurationMap;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getSlotKey() {
        return slotKey;
    }
}
