/*
 * Dashboard card of type TCD_GROUPED_INFO that holds a TcdOnline list from construction;
 * getTcdList and setTcdOnlineList read and replace that same list reference.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.TcdOnline;

public class TcdGroupedInfoCard extends DashboardCard {
    private List<TcdOnline> tcdOnlineList;

    public TcdGroupedInfoCard(String name, List<String> variables, List<TcdOnline> tcdOnlineList) {
        super(name, CardType.TCD_GROUPED_INFO, variables);
        this.tcdOnlineList = tcdOnlineList;
    }

    public List<TcdOnline> getTcdList() {
        return tcdOnlineList;
    }

    public void setTcdOnlineList(List<TcdOnline> tcdOnlineList) {
        this.tcdOnlineList = tcdOnlineList;
    }

}
