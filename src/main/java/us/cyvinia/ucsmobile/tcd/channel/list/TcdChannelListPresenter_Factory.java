/*
 * Dagger factory that builds a TcdChannelListPresenter from a provided RxBus and then runs member
 * injection on it. Each get call builds a new presenter, so each instance opens its own bus
 * subscription, which must be closed separately with clearSubscriptions.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdChannelListPresenter_Factory implements Factory<TcdChannelListPresenter> {
  private final MembersInjector<TcdChannelListPresenter> membersInjector;

  private final Provider<RxBus> rxBusProvider;

  public TcdChannelListPresenter_Factory(
      MembersInjector<TcdChannelListPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public TcdChannelListPresenter get() {
    // Member injection runs after construction, so the constructor's bus subscription is already
    // live while members are being injected.
    TcdChannelListPresenter instance = new TcdChannelListPresenter(rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TcdChannelListPresenter> create(
      MembersInjector<TcdChannelListPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    return new TcdChannelListPresenter_Factory(membersInjector, rxBusProvider);
  }
}
