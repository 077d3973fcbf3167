/*
 * Pairs a TabType with a VariableType from the dashboard package. Both are set once in the
 * constructor, with no null checks.
 */
package us.cyvinia.ucsmobile.model.event;

import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;

public class RefreshingDashboardTcdTabEvent {
    private TabType tabType;

    /**
     * There is no setter, so this value cannot change after construction even though the field is
     * not final.
     */
    private VariableType variableType;

    public RefreshingDashboardTcdTabEvent(TabType tabType, VariableType variableType) {
        this.tabType = tabType;
        this.variableType = variableType;
    }

    public TabType getTabType() {
        return tabType;
    }

    public VariableType getVariableType() {
        return variableType;
    }
}
