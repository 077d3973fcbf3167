/*
 * Declares the calls EnergyPresenter makes on its view: updating one four-value card from a
 * response, clearing every card, and starting another read of a card list.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.energy;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface EnergyView extends BaseBTView {

    void updateFourValueCardData(String cardId, List<ModBusValue> modBusValues);

    void clearData();

    void reloadDashboardData(List<DashboardCard> dashboardCardList);
}
