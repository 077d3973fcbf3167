/*
 * Bundles a Tcd list with a vertical flag and an int selected pattern, all set once in the
 * constructor.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class SaveOnlineTopologyEvent {
    /**
     * The list is the caller's instance, so changes made to it later show through getTcds.
     */
    private List<Tcd> tcds;

    private boolean vertical;

    /**
     * Any int is stored as given, with no range check.
     */
    private int selectedPattern;

    public SaveOnlineTopologyEvent(List<Tcd> tcds, boolean vertical, int selectedPattern) {
        this.tcds = tcds;
        this.vertical = vertical;
        this.selectedPattern = selectedPattern;
    }

    public List<Tcd> getTcds() {
        return tcds;
    }

    public boolean isVertical() {
        return vertical;
    }

    public int getSelectedPattern() {
        return selectedPattern;
    }
}
