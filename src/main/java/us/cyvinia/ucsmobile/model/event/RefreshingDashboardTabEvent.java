/*
 * Carries one TabType constant, fixed at construction through a final field.
 */
package us.cyvinia.ucsmobile.model.event;

public class RefreshingDashboardTabEvent {
    private final TabType tabType;

    public RefreshingDashboardTabEvent(TabType tabType) {
        this.tabType = tabType;
    }

    public TabType getTabType() {
        return tabType;
    }
}
