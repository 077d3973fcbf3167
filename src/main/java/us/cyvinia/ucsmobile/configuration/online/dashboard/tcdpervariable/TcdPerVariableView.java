/*
 * Callbacks the presenter uses to push card updates, ask for reloads or reschedules, and clear the
 * tab's data. Both gauge updates also receive the current and voltage ratios, which the presenter
 * has already defaulted to 1 when missing or zero.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

public interface TcdPerVariableView extends BaseBTView {

    void updateFourValueCardData(String cardId, List<ModBusValue> values);

    void updateTripleGaugeCardData(String cardId, List<ModBusValue> values, float currentRatio, float voltageRatio);

    void updateSingleGaugeCardData(String cardId, List<ModBusValue> values, float currentRatio, float voltageRatio);

    void updateTcdInfoCard(String cardId, List<ModBusValue> values);

    void reloadDashboardData(List<DashboardCard> cardList);

    void rescheduleUpdate();

    void clearData();
}
