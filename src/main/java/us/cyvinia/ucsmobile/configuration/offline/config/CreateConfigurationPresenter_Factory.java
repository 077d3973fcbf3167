/*
 * Creates CreateConfigurationPresenter instances for Dagger. Each get() takes a storage store and
 * an RxBus from their providers, calls the constructor and then applies member injection to the
 * new instance. create is a static shortcut for the constructor.
 */
package us.cyvinia.ucsmobile.configuration.offline.config;

import dagger.MembersInjector;
import dagger.internal.Factory;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class CreateConfigurationPresenter_Factory implements Factory<CreateConfigurationPresenter> {
  private final MembersInjector<CreateConfigurationPresenter> membersInjector;
  private final Provider<ReactiveEntityStore<Persistable>> storageProvider;
  private final Provider<RxBus> rxBusProvider;

  public CreateConfigurationPresenter_Factory(MembersInjector<CreateConfigurationPresenter> membersInjector, Provider<ReactiveEntityStore<Persistable>> storageProvider, Provider<RxBus> rxBusProvider) {  
    this.membersInjector = membersInjector;
    this.storageProvider = storageProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public CreateConfigurationPresenter get() {  
    // Both providers are queried on every call, so whether instances are shared depends on the
    // providers supplied.
    CreateConfigurationPresenter instance = new CreateConfigurationPresenter(storageProvider.get(), rxBusProvider.get());
    // Runs after construction, so the presenter has already subscribed to the bus by this point.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CreateConfigurationPresenter> create(MembersInjector<CreateConfigurationPresenter> membersInjector, Provider<ReactiveEntityStore<Persistable>> storageProvider, Provider<RxBus> rxBusProvider) {  
    return new CreateConfigurationPresenter_Factory(membersInjector, storageProvider, rxBusProvider);
  }
}
