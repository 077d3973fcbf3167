/*
 * Callbacks the presenter uses: loadWriteVariables hands over the module's write-variable map, and
 * showModuleVariables delivers the values read for those names.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public interface ModuleSettingView extends BaseBTView {
    void loadWriteVariables(Map<String,ReadWriteVar> variables);
    void retrieveWriteVariables(String moduleName);
    void showModuleVariables(List<ModBusValue> values);
}
