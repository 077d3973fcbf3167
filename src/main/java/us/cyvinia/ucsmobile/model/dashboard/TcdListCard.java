/*
 * Dashboard card of type TCD_LIST for one fixed TCD id that holds TcdListValue rows, a title and a
 * unit, all filled through setters.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

public class TcdListCard extends DashboardCard {
    private List<TcdListValue> tcdListValues;
    /**
     * This field is separate from the name handed to the superclass. The constructor passes its
     * title argument only to super, so getTitle returns null until setTitle runs.
     */
    private String title;
    private int tcdId;
    private String unit;

    public TcdListCard(String title, List<String> variables, int tcdId) {
        super(title, CardType.TCD_LIST, variables);
        this.tcdId = tcdId;
    }

    public List<TcdListValue> getTcdListValues() {
        return tcdListValues;
    }

    public void setTcdListValues(List<TcdListValue> tcdListValues) {
        this.tcdListValues = tcdListValues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTcdId() {
        return tcdId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
