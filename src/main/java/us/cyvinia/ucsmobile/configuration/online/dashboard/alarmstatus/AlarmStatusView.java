/*
 * Contract the presenter uses to push each read's values into alarm status and digital output
 * cards, to start the next read after the reload delay, and to empty the card list on a clear
 * event.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface AlarmStatusView extends BaseBTView {

    void updateAlarmStatusCardData(String cardId, List<ModBusValue> result);

    void updateDigitalOutputCardData(String cardId, List<ModBusValue> result);

    void reloadDashboardData(List<DashboardCard> dashboardCardList);

    void clearData();
}
