/*
 * Dashboard card of type ALARM_STATUS that holds a single AlarmStatus, which stays null after
 * construction until setAlarmStatus supplies it.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;

public class AlarmStatusCard extends DashboardCard {
    private AlarmStatus alarmStatus;

    public AlarmStatusCard(String name, List<String> variables) {
        super(name, CardType.ALARM_STATUS, variables);
    }

    public void setAlarmStatus(AlarmStatus alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public AlarmStatus getAlarmStatus() {
        return alarmStatus;
    }
}
