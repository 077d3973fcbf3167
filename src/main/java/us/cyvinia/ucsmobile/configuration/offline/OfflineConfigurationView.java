/*
 * MvpView contract adding a single showError callback, which OfflineConfigurationActivity
 * implements.
 */
package us.cyvinia.ucsmobile.configuration.offline;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface OfflineConfigurationView extends MvpView {
  void showError();
}
