/*
 * View contract for the voltage dashboard, on top of the inherited BaseBTView connection
 * callbacks. It reloads the full card list, updates single-gauge or triple-gauge cards with
 * register values scaled between a unit minimum and maximum for the given destinations, and clears
 * the shown data.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.voltage;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface VoltageView extends BaseBTView {

  void reloadDashboardData(List<DashboardCard> dashboardCards);

  void updateSingleGaugeCardData(String source, List<ModBusValue> modBusValues, float unitMinValue, float unitMaxValue, List<Integer> destinations);

  void updateTripleGaugeCardData(String source, List<ModBusValue> modBusValues, float unitMinValue, float unitMaxValue, List<Integer> destinations);

  void clearData();
}
