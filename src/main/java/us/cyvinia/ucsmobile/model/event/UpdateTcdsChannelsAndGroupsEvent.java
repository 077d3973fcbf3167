/*
 * Carries a Tcd, two more Tcd references named previous and next, and a Group list, all set once
 * in the constructor.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class UpdateTcdsChannelsAndGroupsEvent {
    private Tcd tcd;

    private Tcd previousTcd;

    private Tcd nextTcd;

    private List<Group> groups;

    /**
     * The three Tcd parameters share one type, so a wrong order compiles silently. The getters are
     * declared in a different order, but each returns its own field.
     */
    public UpdateTcdsChannelsAndGroupsEvent(Tcd tcd, Tcd previousTcd, Tcd nextTcd, List<Group> groups) {
        this.tcd = tcd;
        this.previousTcd = previousTcd;
        this.nextTcd = nextTcd;
        this.groups = groups;
    }

    public Tcd getTcd() {
        return tcd;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public Tcd getPreviousTcd() {
        return previousTcd;
    }

    public Tcd getNextTcd() {
        return nextTcd;
    }
}
