/*
 * Screen contract driven by the presenter: the load and show methods receive variable definitions
 * and value lists, updatedWriteVariables reports a finished edit, and updatePagePicked carries
 * page-picker changes passed on from the bus.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public interface OfflineWriteVariableView extends MvpView {
    
    void loadWriteVariables(Map<String, ReadWriteVar> map);

    void showWriteVariables(List<ModBusValue> modBusValues);

    void showError();

    void showLoading();

    /**
     * isCompleteExtension is passed through unchanged from the presenter's update calls.
     */
    void updatedWriteVariables(List<ModBusValue> modBusList, boolean isCompleteExtension);

    void updatePagePicked(String key, List<PageSelectorElement> pageSelectorElements);

    void retrieveWriteVariables(String key);

	void retrieveWriteVariables(String key, String subKey);

}
