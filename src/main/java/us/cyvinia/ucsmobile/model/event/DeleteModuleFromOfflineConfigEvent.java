/*
 * Pairs a module key with a map from string keys to AddressVariable values. Both fields are final
 * and set once in the constructor.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.Map;

import us.cyvinia.ucsmobile.model.configuration.AddressVariable;

public class DeleteModuleFromOfflineConfigEvent {
    private final String moduleKey;

    /**
     * The caller's map is stored by reference, not copied, so entries changed elsewhere show
     * through getConfigurationMap.
     */
    private final Map<String, AddressVariable> configurationMap;

    public DeleteModuleFromOfflineConfigEvent(String moduleKey, Map<String, AddressVariable> configurationMap) {
        this.moduleKey = moduleKey;
        this.configurationMap = configurationMap;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public Map<String, AddressVariable> getConfigurationMap() {
        return configurationMap;
    }
}
