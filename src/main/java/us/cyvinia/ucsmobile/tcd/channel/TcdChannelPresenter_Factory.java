/*
 * Supplies TcdChannelPresenter for dependency injection. Every get call creates a fresh presenter
 * around the provided RxBus, so that presenter's bus subscription starts at construction, before
 * member injection runs.
 */
package us.cyvinia.ucsmobile.tcd.channel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdChannelPresenter_Factory implements Factory<TcdChannelPresenter> {
  private final MembersInjector<TcdChannelPresenter> membersInjector;

  private final Provider<RxBus> rxBusProvider;

  public TcdChannelPresenter_Factory(MembersInjector<TcdChannelPresenter> membersInjector,
      Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public TcdChannelPresenter get() {
    TcdChannelPresenter instance = new TcdChannelPresenter(rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TcdChannelPresenter> create(
      MembersInjector<TcdChannelPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    // Only stores the injector and provider; nothing is built until get is called.
    return new TcdChannelPresenter_Factory(membersInjector, rxBusProvider);
  }
}
