/*
 * Bundles a Tcd, a RelativeLayout view, two more Tcd references named previous and next, and a
 * Group list. All are set once in the constructor and returned by getters.
 */
package us.cyvinia.ucsmobile.model.event;

import android.widget.RelativeLayout;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public class LaunchTcdSettingActivityEvent {
    private Tcd tcd;
    /**
     * Keeping this object alive also keeps this Android view reachable, along with the context the
     * view holds.
     */
    private RelativeLayout tcdImage;
    /**
     * The constructor does no null check, so callers reading the previous or next Tcd must allow
     * for null.
     */
    private Tcd previousTcd;
    private Tcd nextTcd;
    /**
     * The caller's list is kept by reference, so later changes to it are seen through getGroups.
     */
    private List<Group> groups;

    public LaunchTcdSettingActivityEvent(Tcd tcd, RelativeLayout tcdImage, Tcd previousTcd, Tcd nextTcd, List<Group> groups) {
        this.tcd = tcd;
        this.tcdImage = tcdImage;
        this.previousTcd = previousTcd;
        this.nextTcd = nextTcd;
        this.groups = groups;
    }

    public Tcd getTcd() {
        return tcd;
    }

    public RelativeLayout getTcdImage() {
        return tcdImage;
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
