/*
 * Dashboard card of type TCD_LOAD_ALARM_STATUS that carries a list of AlarmStatus entries, null
 * until setAlarmStatusList stores the caller's list by reference.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;

public class LoadAlarmCard extends DashboardCard {
    private List<AlarmStatus> alarmStatusList;

    public LoadAlarmCard(String name, List<String> variables) {
        super(name, CardType.TCD_LOAD_ALARM_STATUS, variables);
    }

    public List<AlarmStatus> getAlarmStatusList() {
        return alarmStatusList;
    }

    public void setAlarmStatusList(List<AlarmStatus> alarmStatusList) {
        this.alarmStatusList = alarmStatusList;
    }
}
