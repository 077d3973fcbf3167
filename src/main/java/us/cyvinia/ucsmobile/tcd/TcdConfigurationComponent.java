/*
 * Declares the Dagger component that hands out the seven TCD screen presenters, built on
 * AppComponent with AppModule. DaggerTcdConfigurationComponent implements it.
 */
package us.cyvinia.ucsmobile.tcd;

import dagger.Component;

import javax.inject.Singleton;

import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchPresenter;
import us.cyvinia.ucsmobile.tcd.channel.TcdChannelPresenter;
import us.cyvinia.ucsmobile.tcd.channel.list.TcdChannelListPresenter;
import us.cyvinia.ucsmobile.tcd.globalsetting.TcdGlobalSettingPresenter;
import us.cyvinia.ucsmobile.tcd.layout.TcdLayoutPresenter;
import us.cyvinia.ucsmobile.tcd.setting.TcdSettingPresenter;

/**
 * Singleton scopes this component, which is why the AppModule RxBus and DeviceJsonManager
 * providers are cached per component instance.
 */
@Singleton
@Component(dependencies = AppComponent.class, modules = AppModule.class)
public interface TcdConfigurationComponent {
  TcdConfigurationPresenter presenter();

  TcdLayoutPresenter tcdLayoutPresenter();

  TcdBranchPresenter tcdBranchPresenter();

  TcdGlobalSettingPresenter tcdGlobalSettingPresenter();

  TcdSettingPresenter tcdSettingPresenter();

  TcdChannelPresenter tcdChannelPresenter();

  TcdChannelListPresenter tcdChannelListPresenter();
}
