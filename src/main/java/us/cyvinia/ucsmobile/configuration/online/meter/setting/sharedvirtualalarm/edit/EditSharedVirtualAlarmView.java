/*
 * Screen contract that the presenter drives: the Bluetooth view callbacks plus showLoading.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;

public interface EditSharedVirtualAlarmView extends BaseBTView {
    public void showLoading();
}
