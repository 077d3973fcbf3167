/*
 * Dagger factory that creates a TcdSettingPresenter with the RxBus from its provider and then runs
 * the members injector on it. Each get call builds a new presenter, and with it a new bus
 * subscription.
 */
package us.cyvinia.ucsmobile.tcd.setting;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import us.cyvinia.ucsmobile.rxbus.RxBus;

public final class TcdSettingPresenter_Factory implements Factory<TcdSettingPresenter> {
    private final MembersInjector<TcdSettingPresenter> membersInjector;
    private final Provider<RxBus> rxBusProvider;

    public TcdSettingPresenter_Factory(MembersInjector<TcdSettingPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
        this.membersInjector = membersInjector;
        this.rxBusProvider = rxBusProvider;
    }

    @Override
    public TcdSettingPresenter get() {
        // Constructor injection comes first, then member injection on the finished instance.
        TcdSettingPresenter instance = new TcdSettingPresenter(rxBusProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TcdSettingPresenter> create(MembersInjector<TcdSettingPresenter> membersInjector, Provider<RxBus> rxBusProvider) {
        return new TcdSettingPresenter_Factory(membersInjector, rxBusProvider);
    }
}
