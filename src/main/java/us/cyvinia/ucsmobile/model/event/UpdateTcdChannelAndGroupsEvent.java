/*
 * Pairs a single Tcd with a Group list. Both are set once and returned as the same references the
 * caller passed in.
 */
package us.cyvinia.ucsmobile.model.event;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class UpdateTcdChannelAndGroupsEvent {
    private Tcd tcd;

    private List<Group> groups;

    public UpdateTcdChannelAndGroupsEvent(Tcd tcd, List<Group> groups) {
        this.tcd = tcd;
        this.groups = groups;
    }

    public Tcd getTcd() {
        return tcd;
    }

    public List<Group> getGroups() {
        return groups;
    }
}
