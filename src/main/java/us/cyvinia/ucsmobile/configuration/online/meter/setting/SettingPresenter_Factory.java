/*
 * Dagger factory that creates a new SettingPresenter on every get() call. It then runs the
 * supplied members injector on the instance, so field injection finishes before the presenter is
 * returned. create is the static entry point that wraps a given injector.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;

  public SettingPresenter_Factory(MembersInjector<SettingPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettingPresenter get() {
    SettingPresenter instance = new SettingPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SettingPresenter> create(MembersInjector<SettingPresenter> membersInjector) {
    return new SettingPresenter_Factory(membersInjector);
  }
}
