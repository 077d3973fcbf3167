/*
 * Carries a Tcd, two more Tcd references named previous and next, and a Group list. It has the
 * same fields as UpdateTcdsChannelsAndGroupsEvent but is a separate type.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class UpdateTcdsAndGroupsEvent {
    private Tcd tcd;

    private Tcd previousTcd;

    private Tcd nextTcd;

    private List<Group> groups;

    /**
     * All three Tcd parameters share one type, so passing them out of order compiles without
     * error. Callers must keep the tcd, previous, next order.
     */
    public UpdateTcdsAndGroupsEvent(Tcd tcd, Tcd previousTcd, Tcd nextTcd, List<Group> groups) {
        this.tcd = tcd;
        this.previousTcd = previousTcd;
        this.nextTcd = nextTcd;
        this.groups = groups;
    }

    public Tcd getTcd() {
        return tcd;
    }

    public Tcd getPreviousTcd() {
        return previousTcd;
    }

    public Tcd getNextTcd() {
        return nextTcd;
    }

    public List<Group> getGroups() {
        return groups;
    }
}
