/*
 * Callbacks the presenter uses to drive the write-variable screen: loading a page's variable map,
 * showing device values, reporting save results and errors, and reacting to page-picker changes.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public interface WriteVariableView extends BaseBTView {
    void showLoading();
    void loadWriteVariables(Map<String, ReadWriteVar> writeVariables);
    void showWriteVariables(List<ModBusValue> readVariables);
    /**
     * Receives the values to show after a save, with shouldGoBack passed through unchanged from
     * the save request.
     */
    void updatedWriteVariables(List<ModBusValue> values, boolean shouldGoBack);
    /**
     * Receives the entries that have read commands plus the full page map, in the same shape the
     * presenter's readCommands takes.
     */
    void readCommands(Map<String,ReadWriteVar> readCommandsMap, LinkedHashMap<String,ReadWriteVar> variablesFromSelectedPagePicker);
    void postCommands(Map<String,ReadWriteVar> postCommands, List<ModBusValue> resultValues, boolean shouldGoBack);
    void updatePagePicked(String key, List<PageSelectorElement> pageSelectorElements);
    void retrieveWriteVariables(String pageKey);
    void retrieveWriteVariables(String pageKey, final String alarmKey);
    /**
     * Called on timeouts for both value reads and writes.
     */
    void showErrorWriting();
}
