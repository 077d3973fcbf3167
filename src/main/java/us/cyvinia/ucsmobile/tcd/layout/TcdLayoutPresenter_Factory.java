/*
 * Supplies TcdLayoutPresenter objects to the dependency graph, building a new one on each get call
 * from the provided RxBus.
 */
package us.cyvinia.ucsmobile.tcd.layout;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdLayoutPresenter_Factory implements Factory<TcdLayoutPresenter> {
  private final MembersInjector<TcdLayoutPresenter> membersInjector;

  private final Provider<RxBus> rxBusProvider;

  public TcdLayoutPresenter_Factory(
      MembersInjector<TcdLayoutPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public TcdLayoutPresenter get() {
    TcdLayoutPresenter instance = new TcdLayoutPresenter(rxBusProvider.get());
    // Member injection runs on the finished instance before it is returned, so fields set this way
    // are ready when callers first use it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TcdLayoutPresenter> create(
      MembersInjector<TcdLayoutPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    return new TcdLayoutPresenter_Factory(membersInjector, rxBusProvider);
  }
}
