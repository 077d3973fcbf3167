/*
 * Dashboard card of type BASE_BLOCK_ALARM_STATUS that carries a list of AlarmStatus entries; the
 * list is null until setAlarmStatusList stores the caller's list reference.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;

public class BaseBlockAlarmCard extends DashboardCard {
    private List<AlarmStatus> alarmStatusList;

    public BaseBlockAlarmCard(String name, List<String> variables) {
        super(name, CardType.BASE_BLOCK_ALARM_STATUS, variables);
    }

    public List<AlarmStatus> getAlarmStatusList() {
        return alarmStatusList;
    }

    public void setAlarmStatusList(List<AlarmStatus> alarmStatusList) {
        this.alarmStatusList = alarmStatusList;
    }
}
