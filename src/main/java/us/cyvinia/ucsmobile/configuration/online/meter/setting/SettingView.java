/*
 * MVP view contract for the settings screen; declares only showSettings.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SettingView extends MvpView
{
    void showSettings();
}
