/*
 * Dagger Factory for OfflineConfigurationPresenter. Each get() constructs a new presenter, then
 * passes it to the supplied MembersInjector, which the offline component gives as a no-op.
 */
package us.cyvinia.ucsmobile.configuration.offline;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class OfflineConfigurationPresenter_Factory
    implements Factory<OfflineConfigurationPresenter> {
  private final MembersInjector<OfflineConfigurationPresenter> membersInjector;

  public OfflineConfigurationPresenter_Factory(
      MembersInjector<OfflineConfigurationPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * No provider is consulted, because the presenter's constructor takes no arguments.
   */
  @Override
  public OfflineConfigurationPresenter get() {
    OfflineConfigurationPresenter presenter = new OfflineConfigurationPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<OfflineConfigurationPresenter> create(
      MembersInjector<OfflineConfigurationPresenter> membersInjector) {
    return new OfflineConfigurationPresenter_Factory(membersInjector);
  }
}
