/*
 * Dagger factory that builds the presenter: each get call asks the bus provider for an instance,
 * passes it to the constructor, then runs member injection on the new object.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class PagePickerPresenter_Factory implements Factory<PagePickerPresenter> {
  private final MembersInjector<PagePickerPresenter> membersInjector;

  private final Provider<RxBus> rxBusProvider;

  public PagePickerPresenter_Factory(
      MembersInjector<PagePickerPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public PagePickerPresenter get() {
    PagePickerPresenter presenter = new PagePickerPresenter(rxBusProvider.get());
    // Runs after construction, so injected fields are set on a fully built presenter before it is
    // returned.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PagePickerPresenter> create(
      MembersInjector<PagePickerPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    return new PagePickerPresenter_Factory(membersInjector, rxBusProvider);
  }
}
