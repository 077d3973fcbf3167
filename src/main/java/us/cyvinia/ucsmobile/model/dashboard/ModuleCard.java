/*
 * Dashboard card of type MODULE_INFO that holds an integer-to-string module map, a list of active
 * Module objects and two model flags, each filled through setters after construction.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.module.Module;

public class ModuleCard extends DashboardCard {
    /**
     * The card stores the map reference as given and neither reads nor checks its entries.
     */
    private Map<Integer, String> moduleMap;
    private List<Module> activeModuleList;
    private boolean wm50;
    private boolean wm20;

    public ModuleCard(String title, List<String> variables) {
        super(title, CardType.MODULE_INFO, variables);
    }

    public List<Module> getActiveModuleList() {
        return activeModuleList;
    }

    public void setActiveModuleList(List<Module> activeModuleList) {
        this.activeModuleList = activeModuleList;
    }

    public Map<Integer, String> getModuleMap() {
        return moduleMap;
    }

    public void setModuleMap(Map<Integer, String> moduleMap) {
        this.moduleMap = moduleMap;
    }

    /**
     * These capitalised setter names pair with isWm50 and isWm20, and both flags start false.
     */
    public void setWM50(boolean wm50) {
        this.wm50 = wm50;
    }

    public void setWM20(boolean wm20) {
        this.wm20 = wm20;
    }

    public boolean isWm50() {
        return wm50;
    }

    public boolean isWm20() {
        return wm20;
    }
}
