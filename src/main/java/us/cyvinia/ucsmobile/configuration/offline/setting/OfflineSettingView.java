/*
 * Callbacks driven by the offline setting presenter: showSettings with the list and title after
 * loading, and savedConfiguration or updatedConfiguration after a store write succeeds.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.Device;

public interface OfflineSettingView extends MvpView {

    void showSettings(List<String> settings, String title);

    void updatedSettingList(List<String> settings);

    void loadSettings(Device device);

    void savedConfiguration();

    void updatedConfiguration();
}
