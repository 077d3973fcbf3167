/*
 * Callbacks the presenter uses to reach the list screen, on top of the load, content and error
 * calls inherited from MvpLceView.
 */
package us.cyvinia.ucsmobile.configuration.offline.config.list;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.persistance.Configuration;

public interface ConfigurationListView extends MvpLceView<List<Configuration>> {

    void showConfigurationDeleted();

    void showConfigurationEdit(Device device, Configuration configuration);

    void showWrongDeviceForConfigError(Configuration configuration);
}
