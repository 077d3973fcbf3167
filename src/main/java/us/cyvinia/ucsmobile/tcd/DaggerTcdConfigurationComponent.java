/*
 * Builds the presenters for the TCD configuration screens through Dagger providers. initialize
 * wires one shared RxBus provider and one shared DeviceJsonManager provider into seven presenter
 * factories, and each accessor asks its factory for a presenter. The two shared providers are
 * scoped, so every presenter from one component instance gets the same RxBus. The configuration
 * presenter also gets the same DeviceJsonManager. Instances come only from Builder, which supplies
 * a default AppModule and requires an AppComponent before build succeeds.
 */
package us.cyvinia.ucsmobile.tcd;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvideDeviceJsonManagerFactory;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvidesRxBusFactory;
import us.cyvinia.ucsmobile.rxbus.RxBus;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchPresenter;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchPresenter_Factory;
import us.cyvinia.ucsmobile.tcd.channel.TcdChannelPresenter;
import us.cyvinia.ucsmobile.tcd.channel.TcdChannelPresenter_Factory;
import us.cyvinia.ucsmobile.tcd.channel.list.TcdChannelListPresenter;
import us.cyvinia.ucsmobile.tcd.channel.list.TcdChannelListPresenter_Factory;
import us.cyvinia.ucsmobile.tcd.globalsetting.TcdGlobalSettingPresenter;
import us.cyvinia.ucsmobile.tcd.globalsetting.TcdGlobalSettingPresenter_Factory;
import us.cyvinia.ucsmobile.tcd.layout.TcdLayoutPresenter;
import us.cyvinia.ucsmobile.tcd.layout.TcdLayoutPresenter_Factory;
import us.cyvinia.ucsmobile.tcd.setting.TcdSettingPresenter;
import us.cyvinia.ucsmobile.tcd.setting.TcdSettingPresenter_Factory;

public final class DaggerTcdConfigurationComponent implements TcdConfigurationComponent {

  /**
   * Scoped module providers. They are assigned in initialize before any presenter factory, since
   * each factory keeps the provider reference it is given.
   */
  private Provider<RxBus> providesRxBusProvider;
  private Provider<DeviceJsonManager> provideDeviceJsonManagerProvider;
  /**
   * These presenter providers are unscoped, so each get call builds a new presenter.
   */
  private Provider<TcdConfigurationPresenter> tcdConfigurationPresenterProvider;
  private Provider<TcdLayoutPresenter> tcdLayoutPresenterProvider;
  private Provider<TcdBranchPresenter> tcdBranchPresenterProvider;
  private Provider<TcdGlobalSettingPresenter> tcdGlobalSettingPresenterProvider;
  private Provider<TcdSettingPresenter> tcdSettingPresenterProvider;
  private Provider<TcdChannelPresenter> tcdChannelPresenterProvider;
  private Provider<TcdChannelListPresenter> tcdChannelListPresenterProvider;

  /**
   * Private, so the component is reached only through Builder.build, which has already checked the
   * builder's state.
   */
  private DaggerTcdConfigurationComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    // ScopedProvider caches the first value from the AppModule factory, so later get calls on this
    // component return that same RxBus.
    this.providesRxBusProvider = ScopedProvider.create(AppModule_ProvidesRxBusFactory.create(builder.appModule));

    this.provideDeviceJsonManagerProvider = ScopedProvider.create(AppModule_ProvideDeviceJsonManagerFactory.create(builder.appModule));
        
            // The shared providers above must already be set here, because the factory stores the
            // provider references passed in. noOp means no member injection runs after
            // construction.
            this.tcdConfigurationPresenterProvider = TcdConfigurationPresenter_Factory.create(
            MembersInjectors.<TcdConfigurationPresenter>noOp(),
            providesRxBusProvider,
            provideDeviceJsonManagerProvider);
        
            // The six remaining presenters take only the RxBus provider.
            this.tcdLayoutPresenterProvider = TcdLayoutPresenter_Factory.create(
            MembersInjectors.<TcdLayoutPresenter>noOp(),
            providesRxBusProvider);
        
            this.tcdBranchPresenterProvider = TcdBranchPresenter_Factory.create(
            MembersInjectors.<TcdBranchPresenter>noOp(),
            providesRxBusProvider);
        
            this.tcdGlobalSettingPresenterProvider = TcdGlobalSettingPresenter_Factory.create(
            MembersInjectors.<TcdGlobalSettingPresenter>noOp(),
            providesRxBusProvider);
        
            this.tcdSettingPresenterProvider = TcdSettingPresenter_Factory.create(
            MembersInjectors.<TcdSettingPresenter>noOp(),
            providesRxBusProvider);
        
            this.tcdChannelPresenterProvider = TcdChannelPresenter_Factory.create(
            MembersInjectors.<TcdChannelPresenter>noOp(),
            providesRxBusProvider);
        
            this.tcdChannelListPresenterProvider = TcdChannelListPresenter_Factory.create(
            MembersInjectors.<TcdChannelListPresenter>noOp(),
            providesRxBusProvider);
      }

  
  /**
   * Each accessor returns a fresh presenter, because the presenter providers are not scoped. Only
   * the RxBus and DeviceJsonManager inside are shared.
   */
  @Override
  public TcdConfigurationPresenter presenter() {
    return tcdConfigurationPresenterProvider.get();
  }

  @Override
  public TcdLayoutPresenter tcdLayoutPresenter() {
    return tcdLayoutPresenterProvider.get();
  }

  @Override
  public TcdBranchPresenter tcdBranchPresenter() {
    return tcdBranchPresenterProvider.get();
  }

  @Override
  public TcdGlobalSettingPresenter tcdGlobalSettingPresenter() {
    return tcdGlobalSettingPresenterProvider.get();
  }

  @Override
  public TcdSettingPresenter tcdSettingPresenter() {
    return tcdSettingPresenterProvider.get();
  }

  @Override
  public TcdChannelPresenter tcdChannelPresenter() {
    return tcdChannelPresenterProvider.get();
  }

  @Override
  public TcdChannelListPresenter tcdChannelListPresenter() {
    return tcdChannelListPresenterProvider.get();
  }

  /**
   * Collects the module and the parent component. Both setters may be called in any order before
   * build.
   */
  public static final class Builder {
    private AppModule appModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public TcdConfigurationComponent build() {  
      // An unset module falls back to a new default AppModule, so callers such as the activity can
      // leave it out.
      if (appModule == null){
        this.appModule = new AppModule();
      }
      // The parent component has no default, so calling build without appComponent throws
      // IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerTcdConfigurationComponent(this);
    }
  
    public Builder appModule(AppModule appModule) {  
      // Null is rejected at once with NullPointerException rather than left for build to find.
      if(appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      if(appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
