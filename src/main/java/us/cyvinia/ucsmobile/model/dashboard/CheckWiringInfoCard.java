/*
 * Dashboard card of type CHECK_WIRING_INFO that carries a WiringStatus, three integer lists, a
 * reset flag and a debug string. All are set through setters after construction and read back
 * unchanged.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.model.checkwiring.WiringStatus;

public class CheckWiringInfoCard extends DashboardCard {
    private WiringStatus wiringStatus;
    /**
     * The setters keep each list by reference, so later changes the caller makes to a passed list
     * show through the matching getter; each list is null until its setter runs.
     */
    private List<Integer> currentWiring;
    private List<Integer> toFixWiring;
    private List<Integer> toFixWirinForPhysical;
    /**
     * Starts false and changes only through setShouldReset.
     */
    private boolean shouldReset;
    /**
     * Stored exactly as given, and null until setDebugHelper is called.
     */
    private String debugHelper;

    public CheckWiringInfoCard(String name, List<String> variables) {
        super(name, CardType.CHECK_WIRING_INFO, variables);
    }

    public WiringStatus getWiringStatus() {
        return wiringStatus;
    }

    public void setWiringStatus(WiringStatus wiringStatus) {
        this.wiringStatus = wiringStatus;
    }

    public List<Integer> getCurrentWiring() {
        return currentWiring;
    }

    public void setCurrentWiring(List<Integer> currentWiring) {
        this.currentWiring = currentWiring;
    }

    public List<Integer> getToFixWiring() {
        return toFixWiring;
    }

    public void setToFixWiring(List<Integer> toFixWiring) {
        this.toFixWiring = toFixWiring;
    }

    public List<Integer> getToFixWirinForPhysical() {
        return toFixWirinForPhysical;
    }

    public void setToFixWirinForPhysical(List<Integer> toFixWirinForPhysical) {
        this.toFixWirinForPhysical = toFixWirinForPhysical;
    }

    public void setShouldReset(boolean shouldReset) {
        this.shouldReset = shouldReset;
    }

    public boolean isShouldReset() {
        return shouldReset;
    }

    public void setDebugHelper(String debugHelper) {
        this.debugHelper = debugHelper;
    }

    public String getDebugHelper() {
        return debugHelper;
    }
}
