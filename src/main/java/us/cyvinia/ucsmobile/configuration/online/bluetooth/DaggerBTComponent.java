/*
 * Wires the Bluetooth screens' presenters for dependency injection. Builder collects the modules,
 * and build() checks them and calls the private constructor, which runs initialize() and then
 * inject() to create one Provider per dependency. Context, DeviceValueStorage, OptoProgManager,
 * EthernetManager, RxBus, the entity store and DeviceJsonManager sit behind ScopedProvider, so
 * each is created at most once per component and shared by every presenter it builds. Presenter
 * providers are plain factories, so every accessor call, such as homePresenter(), constructs a
 * fresh presenter around those shared objects. Providers capture other providers when they are
 * created, so the fields must be assigned in dependency order.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import android.content.Context;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager_Factory;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager_Factory;
import us.cyvinia.ucsmobile.checkwiring.physicalWiring.PhysicalWiringPresenter;
import us.cyvinia.ucsmobile.checkwiring.physicalWiring.PhysicalWiringPresenter_Factory;
import us.cyvinia.ucsmobile.checkwiring.wiringconf.WiringStatusPresenter;
import us.cyvinia.ucsmobile.checkwiring.wiringconf.WiringStatusPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.apply.ApplyConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.apply.ApplyConfigurationPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarm.AlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarm.AlarmPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus.AlarmStatusPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus.AlarmStatusPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.current.CurrentPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.current.CurrentPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.energy.EnergyPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.energy.EnergyPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.home.HomePresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.home.HomePresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.ModuleConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.ModuleConfigurationPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal.ModuleSettingPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal.ModuleSettingPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.power.PowerPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.power.PowerPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcd.TcdChartDataPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcd.TcdChartDataPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.TcdPerVariablePresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.TcdPerVariablePresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema.TcdPresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema.TcdPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.dashboard.voltage.VoltagePresenter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.voltage.VoltagePresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.meter.MeterConfigurationPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.MeterConfigurationPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.SettingPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.SettingPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariablePresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariablePresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter.PagePickerPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter.PagePickerPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.SharedVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.SharedVirtualAlarmPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit.EditSharedVirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit.EditSharedVirtualAlarmPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm.VirtualAlarmPresenter;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm.VirtualAlarmPresenter_Factory;
import us.cyvinia.ucsmobile.configuration.online.scan.ScanPresenter;
import us.cyvinia.ucsmobile.configuration.online.scan.ScanPresenter_Factory;
import us.cyvinia.ucsmobile.dagger.AppComponent;
import us.cyvinia.ucsmobile.dagger.AppModule;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvideDeviceJsonManagerFactory;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvideDeviceValueStorageFactory;
import us.cyvinia.ucsmobile.dagger.AppModule_ProvidesRxBusFactory;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.dagger.ContextModule_ProvideEntityDataStoreFactory;
import us.cyvinia.ucsmobile.dagger.ContextModule_ProvidesContextFactory;
import us.cyvinia.ucsmobile.rxbus.RxBus;

/**
 * Implements BTComponent with one accessor per presenter. All of its state is the Provider fields
 * below, which are fixed once the constructor returns.
 */
public final class DaggerBTComponent
    implements BTComponent {
  /**
   * Scoped Context from ContextModule, resolved once and then reused. Both OptoProgManager and
   * EthernetManager are built from it.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Scoped DeviceValueStorage from AppModule. The same instance reaches both managers and every
   * presenter that takes storage.
   */
  private Provider<DeviceValueStorage> provideDeviceValueStorageProvider;

  /**
   * Scoped, so a single OptoProgManager serves every presenter built by this component.
   */
  private Provider<OptoProgManager> optoProgManagerProvider;

  /**
   * Scoped like OptoProgManager and built from the same two inputs.
   */
  private Provider<EthernetManager> ethernetManagerProvider;

  /**
   * Scoped RxBus, shared by every presenter here, including PagePickerPresenter.
   */
  private Provider<RxBus> providesRxBusProvider;

  /**
   * Unscoped: each get() builds a new BTConnectPresenter through BTConnectPresenter_Factory.
   */
  private Provider<BTConnectPresenter> bTConnectPresenterProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private Provider<MeterConfigurationPresenter> meterConfigurationPresenterProvider;

  /**
   * SettingPresenter gets no constructor dependencies, only the no-op members injector.
   */
  private Provider<SettingPresenter> settingPresenterProvider;

  private Provider<WriteVariablePresenter> writeVariablePresenterProvider;

  private Provider<VoltagePresenter> voltagePresenterProvider;

  private Provider<CurrentPresenter> currentPresenterProvider;

  private Provider<PowerPresenter> powerPresenterProvider;

  private Provider<ModuleSettingPresenter> moduleSettingPresenterProvider;

  private Provider<ModuleConfigurationPresenter> moduleConfigurationPresenterProvider;

  private Provider<VirtualAlarmPresenter> virtualAlarmPresenterProvider;

  /**
   * Scoped entity store from ContextModule. Only ApplyConfigurationPresenter receives it.
   */
  private Provider<ReactiveEntityStore<Persistable>> provideEntityDataStoreProvider;

  /**
   * Scoped DeviceJsonManager from AppModule. Like the entity store, only
   * ApplyConfigurationPresenter receives it.
   */
  private Provider<DeviceJsonManager> provideDeviceJsonManagerProvider;

  private Provider<ApplyConfigurationPresenter> applyConfigurationPresenterProvider;

  private Provider<TcdPresenter> tcdPresenterProvider;

  private Provider<TcdPerVariablePresenter> tcdPerVariablePresenterProvider;

  private Provider<TcdChartDataPresenter> tcdChartDataPresenterProvider;

  private Provider<SharedVirtualAlarmPresenter> sharedVirtualAlarmPresenterProvider;

  private Provider<AlarmPresenter> alarmPresenterProvider;

  private Provider<AlarmStatusPresenter> alarmStatusPresenterProvider;

  private Provider<EditSharedVirtualAlarmPresenter> editSharedVirtualAlarmPresenterProvider;

  private Provider<ScanPresenter> scanPresenterProvider;

  private Provider<EnergyPresenter> energyPresenterProvider;

  private Provider<WiringStatusPresenter> wiringStatusPresenterProvider;

  private Provider<PhysicalWiringPresenter> physicalWiringPresenterProvider;

  /**
   * Set in inject(), not in initialize(). Its factory receives only the RxBus provider.
   */
  private Provider<PagePickerPresenter> pagePickerPresenterProvider;

  /**
   * Order matters here. inject() reads providesRxBusProvider, which initialize() assigns; swapping
   * the two calls would pass null as PagePickerPresenter's RxBus provider.
   */
  private DaggerBTComponent(Builder builder) {
    initialize(builder);
    this.inject(builder);
  }

  /**
   * Entry point: set the modules on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step wraps a factory in a provider. ScopedProvider defers creation until the first get()
   * and afterwards returns that cached instance for the life of this component.
   */
  private void initialize(final Builder builder) {

    // Must come first. Both manager factories below capture this field's current value, so
    // assigning it later would leave them holding null.
    this.providesContextProvider =
        ScopedProvider.create(ContextModule_ProvidesContextFactory.create(builder.contextModule));

    // Also must precede the manager and presenter factories, which all capture this provider when
    // they are created.
    this.provideDeviceValueStorageProvider =
        ScopedProvider.create(
            AppModule_ProvideDeviceValueStorageFactory.create(builder.appModule));

    // OptoProgManager and EthernetManager take the same two inputs. Wrapping them in
    // ScopedProvider gives presenters the same manager; for example, homePresenter() and
    // voltagePresenter() both receive one OptoProgManager.
    this.optoProgManagerProvider =
        ScopedProvider.create(
            OptoProgManager_Factory.create(
                providesContextProvider, provideDeviceValueStorageProvider));

    this.ethernetManagerProvider =
        ScopedProvider.create(
            EthernetManager_Factory.create(
                providesContextProvider, provideDeviceValueStorageProvider));

    // Must be assigned before every presenter factory below and before inject(), since all of them
    // capture it.
    this.providesRxBusProvider =
        ScopedProvider.create(AppModule_ProvidesRxBusFactory.create(builder.appModule));

    // The presenter factories that follow share one pattern: a no-op members injector, so get()
    // adds no field injection after the constructor, plus the four shared providers in constructor
    // order.
    this.bTConnectPresenterProvider =
        BTConnectPresenter_Factory.create(
            MembersInjectors.<BTConnectPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.homePresenterProvider =
        HomePresenter_Factory.create(
            MembersInjectors.<HomePresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.meterConfigurationPresenterProvider =
        MeterConfigurationPresenter_Factory.create(
            MembersInjectors.<MeterConfigurationPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    // Only the no-op injector is passed, because SettingPresenter takes none of the shared
    // managers here.
    this.settingPresenterProvider =
        SettingPresenter_Factory.create(
            MembersInjectors.<SettingPresenter>noOp());

    this.writeVariablePresenterProvider =
        WriteVariablePresenter_Factory.create(
            MembersInjectors.<WriteVariablePresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.voltagePresenterProvider =
        VoltagePresenter_Factory.create(
            MembersInjectors.<VoltagePresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.currentPresenterProvider =
        CurrentPresenter_Factory.create(
            MembersInjectors.<CurrentPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.powerPresenterProvider =
        PowerPresenter_Factory.create(
            MembersInjectors.<PowerPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.moduleSettingPresenterProvider =
        ModuleSettingPresenter_Factory.create(
            MembersInjectors.<ModuleSettingPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.moduleConfigurationPresenterProvider =
        ModuleConfigurationPresenter_Factory.create(
            MembersInjectors.<ModuleConfigurationPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.virtualAlarmPresenterProvider =
        VirtualAlarmPresenter_Factory.create(
            MembersInjectors.<VirtualAlarmPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    // Assigned here, ahead of ApplyConfigurationPresenter, which is the only consumer of this
    // store and of the JSON manager below.
    this.provideEntityDataStoreProvider =
        ScopedProvider.create(
            ContextModule_ProvideEntityDataStoreFactory.create(builder.contextModule));

    this.provideDeviceJsonManagerProvider =
        ScopedProvider.create(
            AppModule_ProvideDeviceJsonManagerFactory.create(builder.appModule));

    // Takes six providers, two more than the other presenters: the entity store and then
    // DeviceJsonManager, in that order after RxBus.
    this.applyConfigurationPresenterProvider =
        ApplyConfigurationPresenter_Factory.create(
            MembersInjectors.<ApplyConfigurationPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider,
            provideEntityDataStoreProvider,
            provideDeviceJsonManagerProvider);

    this.tcdPresenterProvider =
        TcdPresenter_Factory.create(
            MembersInjectors.<TcdPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.tcdPerVariablePresenterProvider =
        TcdPerVariablePresenter_Factory.create(
            MembersInjectors.<TcdPerVariablePresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.tcdChartDataPresenterProvider =
        TcdChartDataPresenter_Factory.create(
            MembersInjectors.<TcdChartDataPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.sharedVirtualAlarmPresenterProvider =
        SharedVirtualAlarmPresenter_Factory.create(
            MembersInjectors.<SharedVirtualAlarmPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.alarmPresenterProvider =
        AlarmPresenter_Factory.create(
            MembersInjectors.<AlarmPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.alarmStatusPresenterProvider =
        AlarmStatusPresenter_Factory.create(
            MembersInjectors.<AlarmStatusPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.editSharedVirtualAlarmPresenterProvider =
        EditSharedVirtualAlarmPresenter_Factory.create(
            MembersInjectors.<EditSharedVirtualAlarmPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.scanPresenterProvider =
        ScanPresenter_Factory.create(
            MembersInjectors.<ScanPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.energyPresenterProvider =
        EnergyPresenter_Factory.create(
            MembersInjectors.<EnergyPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.wiringStatusPresenterProvider =
        WiringStatusPresenter_Factory.create(
            MembersInjectors.<WiringStatusPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);

    this.physicalWiringPresenterProvider =
        PhysicalWiringPresenter_Factory.create(
            MembersInjectors.<PhysicalWiringPresenter>noOp(),
            optoProgManagerProvider,
            ethernetManagerProvider,
            provideDeviceValueStorageProvider,
            providesRxBusProvider);
  }

  /**
   * Runs after initialize() and adds the one provider that depends only on RxBus.
   */
  private void inject(final Builder builder) {

    // PagePickerPresenter receives only the RxBus, so this step relies on initialize() having
    // already set providesRxBusProvider.
    this.pagePickerPresenterProvider =
        PagePickerPresenter_Factory.create(
            MembersInjectors.<PagePickerPresenter>noOp(), providesRxBusProvider);
  }

  @Override
  public BTConnectPresenter btConnectPresenter() {
    // Each call returns a new presenter because this factory is not scoped. Its managers, storage
    // and RxBus are still the component-wide shared instances.
    return bTConnectPresenterProvider.get();
  }

  @Override
  public HomePresenter homePresenter() {
    return homePresenterProvider.get();
  }

  @Override
  public MeterConfigurationPresenter meterConfigurationPresenter() {
    return meterConfigurationPresenterProvider.get();
  }

  @Override
  public SettingPresenter settingPresenter() {
    // Also a new instance per call, built with no shared dependencies.
    return settingPresenterProvider.get();
  }

  @Override
  public WriteVariablePresenter writeVariablePresenter() {
    return writeVariablePresenterProvider.get();
  }

  @Override
  public VoltagePresenter voltagePresenter() {
    return voltagePresenterProvider.get();
  }

  @Override
  public CurrentPresenter currentPresenter() {
    return currentPresenterProvider.get();
  }

  @Override
  public PowerPresenter powerPresenter() {
    return powerPresenterProvider.get();
  }

  @Override
  public ModuleSettingPresenter moduleSettingPresenter() {
    return moduleSettingPresenterProvider.get();
  }

  @Override
  public ModuleConfigurationPresenter moduleConfigurationPresenter() {
    return moduleConfigurationPresenterProvider.get();
  }

  @Override
  public VirtualAlarmPresenter virtualAlarmPresenter() {
    return virtualAlarmPresenterProvider.get();
  }

  @Override
  public ApplyConfigurationPresenter applyConfigurationPresenter() {
    // A new presenter per call. It shares the scoped entity store and JSON manager with any
    // earlier instance from this component.
    return applyConfigurationPresenterProvider.get();
  }

  @Override
  public TcdPresenter tcdPresenter() {
    return tcdPresenterProvider.get();
  }

  @Override
  public TcdPerVariablePresenter tcdPerVariablePresenter() {
    return tcdPerVariablePresenterProvider.get();
  }

  @Override
  public TcdChartDataPresenter tcdChartDataPresenter() {
    return tcdChartDataPresenterProvider.get();
  }

  @Override
  public SharedVirtualAlarmPresenter sharedVirtualAlarmPresenter() {
    return sharedVirtualAlarmPresenterProvider.get();
  }

  @Override
  public AlarmPresenter alarmPresenter() {
    return alarmPresenterProvider.get();
  }

  @Override
  public AlarmStatusPresenter alarmStatusPresenter() {
    return alarmStatusPresenterProvider.get();
  }

  @Override
  public EditSharedVirtualAlarmPresenter editSharedVirtualAlarmPresenter() {
    return editSharedVirtualAlarmPresenterProvider.get();
  }

  @Override
  public ScanPresenter scanPresenter() {
    return scanPresenterProvider.get();
  }

  @Override
  public EnergyPresenter energyPresenter() {
    return energyPresenterProvider.get();
  }

  @Override
  public WiringStatusPresenter wiringStatusPresenter() {
    return wiringStatusPresenterProvider.get();
  }

  @Override
  public PhysicalWiringPresenter physicalWiringPresenter() {
    return physicalWiringPresenterProvider.get();
  }

  @Override
  public PagePickerPresenter pagePickerPresenter() {
    // This provider is assigned in inject(), but it behaves like the others: one new presenter per
    // call.
    return pagePickerPresenterProvider.get();
  }

  /**
   * Collects the modules before construction. All three are checked once, in build().
   */
  public static final class Builder {
    /**
     * Optional: build() creates a default AppModule when none was set.
     */
    private AppModule appModule;
    /**
     * Required. build() throws IllegalStateException without it, and initialize() reads it for the
     * Context and entity store.
     */
    private ContextModule contextModule;
    /**
     * Required. build() rejects a Builder that has none.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fills in the default appModule, then fails fast if contextModule or appComponent is missing,
     * before any provider exists. For example, builder().contextModule(m).build() throws
     * IllegalStateException naming appComponent.
     */
    public BTComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException("contextModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerBTComponent(this);
    }

    /**
     * Rejects null at call time with NullPointerException. A module that was never set is instead
     * caught in build(). Returns this so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      if (contextModule == null) {
        throw new NullPointerException("contextModule");
      }
      this.contextModule = contextModule;
      return this;
    }

    /**
     * Calling a setter again replaces the earlier value, so the last module passed wins.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
