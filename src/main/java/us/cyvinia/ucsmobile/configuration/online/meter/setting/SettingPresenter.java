/*
 * Presenter for the setting list view with no logic of its own; its @Inject constructor lets
 * Dagger create it.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;

import javax.inject.Inject;

public class SettingPresenter extends MvpBasePresenter<SettingView>
    implements MvpPresenter<SettingView>
{

    @Inject
    public SettingPresenter()
    {
    }
}
