/*
 * Builds TcdBranchPresenter instances for dependency injection. Each get call constructs a new
 * presenter from the RxBus the provider returns, then runs member injection on it; the static
 * create method only wraps the two arguments.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdBranchPresenter_Factory implements Factory<TcdBranchPresenter> {
  private final MembersInjector<TcdBranchPresenter> membersInjector;

  private final Provider<RxBus> rxBusProvider;

  public TcdBranchPresenter_Factory(MembersInjector<TcdBranchPresenter> membersInjector,
      Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public TcdBranchPresenter get() {
    TcdBranchPresenter instance = new TcdBranchPresenter(rxBusProvider.get());
    // Member injection runs after construction, so injected members are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TcdBranchPresenter> create(
      MembersInjector<TcdBranchPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
    return new TcdBranchPresenter_Factory(membersInjector, rxBusProvider);
  }
}
