/*
 * Bar chart card of type TCD_BAR_CHART bound to one TCD id that is fixed at construction. It holds
 * a list of float values and a list of short channel phases, both null until set.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

public class TcdBarChartCard extends BaseGaugeChartCard {
    private List<Float> varValues;
    private List<Short> channelPhases;
    /**
     * There is no setter, so the id cannot change after construction.
     */
    private int tcdId;

    public TcdBarChartCard(String title, List<String> variables, int tcdId, DeviceJson currentDevice) {
        super(title, CardType.TCD_BAR_CHART, variables, currentDevice);
        this.tcdId = tcdId;
    }

    public List<Float> getVarValues() {
        return varValues;
    }

    public void setVarValues(List<Float> varValues) {
        this.varValues = varValues;
    }

    public List<Short> getChannelPhases() {
        return channelPhases;
    }

    public void setChannelPhases(List<Short> channelPhases) {
        this.channelPhases = channelPhases;
    }

    public int getTcdId() {
        return tcdId;
    }

}
