/*
 * Callbacks the presenter uses on the Activity to show a loaded configuration and to save or
 * restore the scroll position.
 */
package us.cyvinia.ucsmobile.configuration.offline.config;

import com.hannesdorfmann.mosby.mvp.MvpView;

import us.cyvinia.ucsmobile.persistance.Configuration;

public interface CreateConfigurationView extends MvpView {

    void showConfigurationEdit(Configuration configuration);

    void scrollToTop();

    void scrollToPreviousY();
}
