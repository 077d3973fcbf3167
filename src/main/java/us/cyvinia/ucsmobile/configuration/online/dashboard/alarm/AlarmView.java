/*
 * Declares the callbacks that carry alarm card data to a dashboard view: a raw ModBus value list
 * for each card id of the base-block, Tcd and TcdLoad alarm cards, plus hooks that restart the
 * read and empty the list.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarm;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface AlarmView extends BaseBTView {

    void updateBaseBlockAlarmStatusCardData(String cardId, List<ModBusValue> values);

    void updateTcdAlarmStatusCardData(String cardId, List<ModBusValue> values);

    void updateTcdLoadAlarmStatusCardData(String cardId, List<ModBusValue> values);

    void reloadDashboardData(List<DashboardCard> dashboardCardList);

    void clearData();
}
