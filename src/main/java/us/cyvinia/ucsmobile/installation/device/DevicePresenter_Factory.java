/*
 * Creates a DevicePresenter on each get: it takes a step manager and bus from its providers,
 * constructs the presenter and then applies the members injector. Because the constructor
 * subscribes to the bus, each get also starts a new bus subscription.
 */
package us.cyvinia.ucsmobile.installation.device;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.model.step.StepManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class DevicePresenter_Factory implements Factory<DevicePresenter> {
  private final MembersInjector<DevicePresenter> membersInjector;
  private final Provider<StepManager> stepManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public DevicePresenter_Factory(
      MembersInjector<DevicePresenter> membersInjector,
      Provider<StepManager> stepManagerProvider,
      Provider<RxBus> rxBusProvider) {
    this.membersInjector = membersInjector;
    this.stepManagerProvider = stepManagerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public DevicePresenter get() {
    DevicePresenter instance =
        new DevicePresenter(stepManagerProvider.get(), rxBusProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DevicePresenter> create(
      MembersInjector<DevicePresenter> membersInjector,
      Provider<StepManager> stepManagerProvider,
      Provider<RxBus> rxBusProvider) {
    // Only wraps the constructor; the providers are stored as given and read at each get.
    return new DevicePresenter_Factory(membersInjector, stepManagerProvider, rxBusProvider);
  }
}
