/*
 * Callbacks the configuration presenter calls on its screen, plus loadSteps to start a load.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.step.SceneStep;

public interface OptoProgConfigurationView extends MvpView {
    void showError();
    void showSteps(List<SceneStep> steps);
    void loadSteps();
}
