/*
 * Presenter for OfflineConfigurationView with no logic; Dagger creates it through the empty
 * @Inject constructor.
 */
package us.cyvinia.ucsmobile.configuration.offline;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import javax.inject.Inject;

public class OfflineConfigurationPresenter extends MvpBasePresenter<OfflineConfigurationView> {

  @Inject public OfflineConfigurationPresenter() {
  }

}
