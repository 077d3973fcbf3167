/*
 * Implements OfflineConfigurationComponent by wiring Dagger providers once, in initialize, from
 * the modules held by a Builder. The shared services (DeviceManager, DeviceJsonManager, Context,
 * RxBus, DeviceValueStorage and the requery entity store) sit behind ScopedProvider. Each is
 * created at most once per component instance and reused by every presenter that takes it.
 * Presenter providers are unscoped, so each accessor call builds a new presenter on top of those
 * shared services. Callers get an instance only through builder(), must set contextModule and
 * appComponent, and then call build().
 */
package us.cyvinia.ucsmobile.configuration.offline;

import android.content.Context;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.configuration.offline.config.CreateConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.offline.config.CreateConfigurationPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.offline.config.list.ConfigurationListPresenter;
import us.cyvinia.ucsmobile.configuration.offline.config.list.ConfigurationListPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.offline.device.OfflineDevicePresenter;
import us.cyvinia.ucsmobile.configuration.offline.device.OfflineDevicePresenter_Factory;
import us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingPresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineWriteVariablePresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineWriteVariablePresenter_Factory;
import us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm.OfflineSharedVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm.OfflineSharedVirtualAlarmPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm.OfflineVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm.OfflineVirtualAlarmPresenter_Factory;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvideDeviceJsonManagerFactory;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvideDeviceValueStorageFactory;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvidesRxBusFactory;
import us.cyvinia.ucsmobile.dagger.ConfigurationModule;
import us.cyvinia.ucsmobile.dagger.ConfigurationModule_DeviceManagerFactory;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.dagger.ContextModule_ProvideEntityDataStoreFactory;
import us.cyvinia.ucsmobile.dagger.ContextModule_ProvidesContextFactory;
import us.cyvinia.ucsmobile.model.device.DeviceManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class DaggerOfflineConfigurationComponent implements OfflineConfigurationComponent {
  /**
   * This field is unscoped, so every get() returns a new OfflineConfigurationPresenter. The other
   * presenter provider fields behave the same way.
   */
  private Provider<OfflineConfigurationPresenter> offlineConfigurationPresenterProvider;

  /**
   * Wrapped in ScopedProvider in initialize, so the device and configuration-list presenters of
   * one component share one DeviceManager.
   */
  private Provider<DeviceManager> deviceManagerProvider;

  private Provider<DeviceJsonManager> provideDeviceJsonManagerProvider;

  private Provider<OfflineDevicePresenter> offlineDevicePresenterProvider;

  private Provider<Context> providesContextProvider;

  private Provider<RxBus> providesRxBusProvider;

  private Provider<DeviceValueStorage> provideDeviceValueStorageProvider;

  /**
   * Scoped requery store shared by the setting, configuration-list and create-configuration
   * presenters.
   */
  private Provider<ReactiveEntityStore<Persistable>> provideEntityDataStoreProvider;

  private Provider<OfflineSettingPresenter> offlineSettingPresenterProvider;

  private Provider<OfflineWriteVariablePresenter> offlineWriteVariablePresenterProvider;

  private Provider<ConfigurationListPresenter> configurationListPresenterProvider;

  private Provider<OfflineVirtualAlarmPresenter> offlineVirtualAlarmPresenterProvider;

  private Provider<CreateConfigurationPresenter> createConfigurationPresenterProvider;

  private Provider<OfflineSharedVirtualAlarmPresenter> offlineSharedVirtualAlarmPresenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already filled in or rejected
   * any missing modules.
   */
  private DaggerOfflineConfigurationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. A factory's create() receives the provider fields as they stand
   * at that moment, so each shared provider is assigned before any presenter factory that takes
   * it. Moving a presenter line above its dependencies would hand that factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The no-op members injector does nothing after construction, so the presenter's only setup is
    // its @Inject constructor.
    this.offlineConfigurationPresenterProvider =
        OfflineConfigurationPresenter_Factory.create(MembersInjectors.<OfflineConfigurationPresenter>noOp());
    // ScopedProvider caches the first DeviceManager the module factory yields and returns it on
    // every later get() for this component.
    this.deviceManagerProvider =
        ScopedProvider.create(
            ConfigurationModule_DeviceManagerFactory.create(builder.configurationModule));
    this.provideDeviceJsonManagerProvider =
        ScopedProvider.create(
            AppModule_ProvideDeviceJsonManagerFactory.create(builder.appModule));
    // The device presenter gets the scoped DeviceManager and DeviceJsonManager, the same instances
    // the configuration-list presenter receives.
    this.offlineDevicePresenterProvider =
        OfflineDevicePresenter_Factory.create(
            MembersInjectors.<OfflineDevicePresenter>noOp(),
            deviceManagerProvider,
            provideDeviceJsonManagerProvider);
    // Context comes from the required ContextModule, the only module build() cannot fill in with a
    // default.
    this.providesContextProvider =
        ScopedProvider.create(
            ContextModule_ProvidesContextFactory.create(builder.contextModule));
    // One RxBus per component is handed to six of the eight presenters, so those presenters share
    // the same bus instance.
    this.providesRxBusProvider =
        ScopedProvider.create(
            AppModule_ProvidesRxBusFactory.create(builder.appModule));
    this.provideDeviceValueStorageProvider =
        ScopedProvider.create(
            AppModule_ProvideDeviceValueStorageFactory.create(builder.appModule));
    this.provideEntityDataStoreProvider =
        ScopedProvider.create(
            ContextModule_ProvideEntityDataStoreFactory.create(builder.contextModule));
    // This presenter takes the most dependencies: context, bus, JSON manager, value storage and
    // entity store. All of them are scoped, so repeated settingPresenter() calls get new
    // presenters backed by the same services.
    this.offlineSettingPresenterProvider =
        OfflineSettingPresenter_Factory.create(
            MembersInjectors.<OfflineSettingPresenter>noOp(),
            providesContextProvider,
            providesRxBusProvider,
            provideDeviceJsonManagerProvider,
            provideDeviceValueStorageProvider,
            provideEntityDataStoreProvider);
    // The write-variable and shared-virtual-alarm presenters take the same three scoped services
    // in the same order.
    this.offlineWriteVariablePresenterProvider =
        OfflineWriteVariablePresenter_Factory.create(
            MembersInjectors.<OfflineWriteVariablePresenter>noOp(),
            providesRxBusProvider,
            provideDeviceJsonManagerProvider,
            provideDeviceValueStorageProvider);
    this.configurationListPresenterProvider =
        ConfigurationListPresenter_Factory.create(
            MembersInjectors.<ConfigurationListPresenter>noOp(),
            providesRxBusProvider,
            deviceManagerProvider,
            provideDeviceJsonManagerProvider,
            provideEntityDataStoreProvider);
    this.offlineVirtualAlarmPresenterProvider =
        OfflineVirtualAlarmPresenter_Factory.create(
            MembersInjectors.<OfflineVirtualAlarmPresenter>noOp(),
            providesRxBusProvider,
            provideDeviceJsonManagerProvider);
    this.createConfigurationPresenterProvider =
        CreateConfigurationPresenter_Factory.create(
            MembersInjectors.<CreateConfigurationPresenter>noOp(),
            provideEntityDataStoreProvider,
            providesRxBusProvider);
    this.offlineSharedVirtualAlarmPresenterProvider =
        OfflineSharedVirtualAlarmPresenter_Factory.create(
            MembersInjectors.<OfflineSharedVirtualAlarmPresenter>noOp(),
            providesRxBusProvider,
            provideDeviceJsonManagerProvider,
            provideDeviceValueStorageProvider);
  }

  /**
   * Returns a fresh presenter on each call. A caller that needs one presenter across calls must
   * keep the result itself.
   */
  @Override
  public OfflineConfigurationPresenter presenter() {
    return offlineConfigurationPresenterProvider.get();
  }

  @Override
  public OfflineDevicePresenter devicePresenter() {
    return offlineDevicePresenterProvider.get();
  }

  @Override
  public OfflineSettingPresenter settingPresenter() {
    return offlineSettingPresenterProvider.get();
  }

  @Override
  public OfflineWriteVariablePresenter writeVariablePresenter() {
    return offlineWriteVariablePresenterProvider.get();
  }

  @Override
  public ConfigurationListPresenter configurationListPresenter() {
    return configurationListPresenterProvider.get();
  }

  @Override
  public OfflineVirtualAlarmPresenter virtualAlarmPresenter() {
    return offlineVirtualAlarmPresenterProvider.get();
  }

  @Override
  public CreateConfigurationPresenter createConfigurationPresenter() {
    return createConfigurationPresenterProvider.get();
  }

  @Override
  public OfflineSharedVirtualAlarmPresenter sharedVirtualAlarmPresenter() {
    return offlineSharedVirtualAlarmPresenterProvider.get();
  }

  /**
   * Collects modules before build(). Each setter returns the builder for chaining.
   */
  public static final class Builder {
    private AppModule appModule;

    private ConfigurationModule configurationModule;

    private ContextModule contextModule;

    /**
     * Required: build() throws if it was never set.
     */
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Falls back to a new AppModule and ConfigurationModule when those are unset. It throws
     * IllegalStateException for a missing contextModule or appComponent; for example,
     * builder().contextModule(m).build() fails on the appComponent check.
     */
    public OfflineConfigurationComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (configurationModule == null) {
        this.configurationModule = new ConfigurationModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException("contextModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerOfflineConfigurationComponent(this);
    }

    /**
     * Null is rejected with NullPointerException rather than treated as unset, so passing null
     * cannot trigger the default module in build().
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder configurationModule(ConfigurationModule configurationModule) {
      if (configurationModule == null) {
        throw new NullPointerException("configurationModule");
      }
      this.configurationModule = configurationModule;
      return this;
    }

    /**
     * Must be called before build(), because there is no default ContextModule.
     */
    public Builder contextModule(ContextModule contextModule) {
      if (contextModule == null) {
        throw new NullPointerException("contextModule");
      }
      this.contextModule = contextModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
