/*
 * Callbacks the presenter invokes: per-card updates with read values, reload and scheduling
 * requests that continue the polling loop, and clearing displayed data.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcd;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface TcdChartDataView extends BaseBTView{
    void updateTcdListData(String cardId, List<ModBusValue> values);

    void updateTcdBarChartData(String cardId, List<ModBusValue> values, float ratioCurrent, float ratioVoltage);

    void reloadDashboardData(List<DashboardCard> cardList);

    void scheduleReload();

    void clearData();
}
