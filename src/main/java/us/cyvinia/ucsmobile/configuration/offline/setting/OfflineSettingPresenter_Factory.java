/*
 * Dagger factory for OfflineSettingPresenter. Each get call asks the five providers for
 * dependencies, constructs a new presenter (which opens its bus subscription inside the
 * constructor) and then runs the members injector on it before returning it.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.bluetooth.DeviceJsonManager;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class OfflineSettingPresenter_Factory implements Factory<OfflineSettingPresenter> {
  /**
   * Runs only after construction, so any members it injects are not yet set while the constructor
   * and its bus subscription setup execute.
   */
  private final MembersInjector<OfflineSettingPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<DeviceJsonManager> deviceJsonManagerProvider;

  private final Provider<DeviceValueStorage> deviceValueStorageProvider;

  private final Provider<ReactiveEntityStore<Persistable>> dataProvider;

  public OfflineSettingPresenter_Factory(
      MembersInjector<OfflineSettingPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider,
      Provider<DeviceValueStorage> deviceValueStorageProvider,
      Provider<ReactiveEntityStore<Persistable>> dataProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
    this.deviceJsonManagerProvider = deviceJsonManagerProvider;
    this.deviceValueStorageProvider = deviceValueStorageProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public OfflineSettingPresenter get() {
    // Provider results are passed in the constructor's parameter order, and every call creates a
    // separate presenter with its own bus subscription.
    OfflineSettingPresenter instance =
        new OfflineSettingPresenter(
            contextProvider.get(),
            rxBusProvider.get(),
            deviceJsonManagerProvider.get(),
            deviceValueStorageProvider.get(),
            dataProvider.get());
    // Field and method injection is applied to the finished instance before it is handed out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that only stores the given providers without calling them; no presenter is
   * built until get is called.
   */
  public static Factory<OfflineSettingPresenter> create(
      MembersInjector<OfflineSettingPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<DeviceJsonManager> deviceJsonManagerProvider,
      Provider<DeviceValueStorage> deviceValueStorageProvider,
      Provider<ReactiveEntityStore<Persistable>> dataProvider) {
    return new OfflineSettingPresenter_Factory(
        membersInjector,
        contextProvider,
        rxBusProvider,
        deviceJsonManagerProvider,
        deviceValueStorageProvider,
        dataProvider);
  }
}
