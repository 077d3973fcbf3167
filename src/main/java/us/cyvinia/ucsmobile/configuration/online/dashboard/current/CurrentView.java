/*
 * Declares what a dashboard view with gauge cards must handle: refreshing a one-gauge or
 * three-gauge card by card id with Modbus values, scale bounds and level colors, clearing all
 * cards, and reloading a card list.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.current;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface CurrentView extends BaseBTView  {

    void updateSingleGaugeCardData(String cardId, List<ModBusValue> modBusValues, float minScale, float maxScale, List<Integer> levelColors);

    void updateTripleGaugeCardData(String cardId, List<ModBusValue> modBusValues, float minScale, float maxScale, List<Integer> levelColors);

    void clearData();

    void reloadDashboardData(List<DashboardCard> dashboardCardList);
}
