/*
 * Callbacks the apply-configuration presenter drives on its screen, adding to the base Bluetooth
 * view the loading states, applied, applied-with-errors, reset and write-error outcomes, most of
 * them with the Configuration concerned.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth.apply;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.persistance.Configuration;

public interface ApplyConfigurationView extends BaseBTView {
    void applyConfiguration(Configuration next);

    void showConfigurationAppliedWithErrors(Configuration configuration);

    void showPostCommandsLoading();

    void applyResetCommands(Configuration configuration);

    void showErrorWriting();

    void showConfigurationApplied(Configuration configuration);

    void showConfigurationCommandLoading();

    void showResetCommandApplied(Configuration configuration);
}
