package us.cyvinia.ucsmobile.configuration.online.dashboard.module;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;

/**
 * View for module configuration.
 */

public interface ModuleConfigurationView extends BaseBTView {
}
