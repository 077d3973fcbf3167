/*
 * Carries one VariableType value set in the constructor. With no setter it is read-only
 * afterwards.
 */
package us.cyvinia.ucsmobile.model.event;

import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.VariableType;

public class RescheduleDashboardTabEvent {
    private VariableType variableType;

    public RescheduleDashboardTabEvent(VariableType variableType) {
        this.variableType = variableType;
    }

    public VariableType getVariableType() {
        return variableType;
    }
}
