/*
 * Bundles a Tcd list and a Group list with three settings: the vertical and easyConnection flags
 * and an int selected pattern.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class UpdateConfigWithTcdSettingsEvent {
    private List<Tcd> tcds;

    private List<Group> groups;

    private boolean vertical;

    private boolean easyConnection;

    /**
     * Any int is accepted here, with no range check.
     */
    private int selectedPattern;

    /**
     * The two booleans sit next to each other, so swapping vertical and easyConnection still
     * compiles and silently flips both settings.
     */
    public UpdateConfigWithTcdSettingsEvent(List<Tcd> tcds, List<Group> groups, boolean vertical,
                                            boolean easyConnection, int selectedPattern) {
        this.tcds = tcds;
        this.groups = groups;
        this.vertical = vertical;
        this.easyConnection = easyConnection;
        this.selectedPattern = selectedPattern;
    }

    public List<Tcd> getTcds() {
        return tcds;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public boolean isVertical() {
        return vertical;
    }

    public boolean isEasyConnection() {
        return easyConnection;
    }

    public int getSelectedPattern() {
        return selectedPattern;
    }
}
