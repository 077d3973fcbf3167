/*
 * Creates TcdGlobalSettingPresenter objects for the dependency graph. Each get builds a fresh
 * presenter with an RxBus from the provider, then applies member injection to it.
 */
package us.cyvinia.ucsmobile.tcd.globalsetting;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdGlobalSettingPresenter_Factory implements Factory<TcdGlobalSettingPresenter> {
  private final MembersInjector<TcdGlobalSettingPresenter> membersInjector;

  private final Provider<RxBus> rxBusProvider;

  public TcdGlobalSettingPresenter_Factory(
      MembersInjector<TcdGlobalSettingPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public TcdGlobalSettingPresenter get() {
    TcdGlobalSettingPresenter instance =
        new TcdGlobalSettingPresenter(rxBusProvider.get());
    // Runs after the constructor, so injected members are set on the already constructed presenter
    // before it is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TcdGlobalSettingPresenter> create(
      MembersInjector<TcdGlobalSettingPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    return new TcdGlobalSettingPresenter_Factory(membersInjector, rxBusProvider);
  }
}
