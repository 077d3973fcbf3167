/*
 * Dashboard card of type TCD_INFO that wraps one TcdOnline supplied at construction, which
 * setTcdOnline can replace.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.TcdOnline;

public class TcdInfoCard extends DashboardCard {
    private TcdOnline tcdOnline;

    public TcdInfoCard(String name, List<String> variables, TcdOnline tcdOnline) {
        super(name, CardType.TCD_INFO, variables);
        this.tcdOnline = tcdOnline;
    }

    public TcdOnline getTcdOnline() {
        return tcdOnline;
    }

    public void setTcdOnline(TcdOnline tcdOnline) {
        this.tcdOnline = tcdOnline;
    }

}
