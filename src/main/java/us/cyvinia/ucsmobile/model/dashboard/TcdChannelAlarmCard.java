/*
 * Dashboard card of type TCD_ALARM_STATUS for one TCD id and topology position, both given at
 * construction, that carries an AlarmStatus list set later.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;

public class TcdChannelAlarmCard extends DashboardCard {
    private List<AlarmStatus> alarmStatusList;
    /**
     * tcdId has no setter and keeps its constructed value, while setTopologyPosition can replace
     * topologyPosition.
     */
    private int tcdId;
    private short topologyPosition;

    /**
     * Because this parameter is a short, a caller holding an int position must cast it explicitly.
     */
    public TcdChannelAlarmCard(String name, List<String> variables, int tcdId, short topologyPosition) {
        super(name, CardType.TCD_ALARM_STATUS, variables);
        this.tcdId = tcdId;
        this.topologyPosition = topologyPosition;
    }

    public int getTcdId() {
        return tcdId;
    }

    public List<AlarmStatus> getAlarmStatusList() {
        return alarmStatusList;
    }

    public void setAlarmStatusList(List<AlarmStatus> alarmStatusList) {
        this.alarmStatusList = alarmStatusList;
    }

    public short getTopologyPosition() {
        return topologyPosition;
    }

    public void setTopologyPosition(short topologyPosition) {
        this.topologyPosition = topologyPosition;
    }

}
