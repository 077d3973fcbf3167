/*
 * Callbacks that PowerPresenter invokes on the power tab: gauge card updates with ratios already
 * divided where the device needs it and scale factors that match modBusValues by index, a reload
 * request after a failed read, and clearing.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.power;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface PowerView extends BaseBTView {
    void updateSingleGaugeCardData(String cardId, List<ModBusValue> modBusValues, float currentRatio, float voltageRatio,
        List<Integer> scaleFactors);

    void updateTripleGaugeCardData(String cardId, List<ModBusValue> modBusValues, float currentRatio, float voltageRatio,
        List<Integer> scaleFactors);

    /**
     * Called after a failed read, once the 2500 ms delay passes, with the list to load again.
     */
    void reloadDashboardData(List<DashboardCard> cardList);

    void clearData();
}
